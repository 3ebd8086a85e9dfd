/*
 * Callback that opens the animal menu for the farm it was built with.
 */
package unnamed;

final class AnimalTapAction implements Callback {
    private final Farm farm;

    AnimalTapAction(Farm farm) {
        this.farm = farm;
    }

    public final void run() {
        Farm.showAnimalMenu(this.farm);
    }
}
