/*
 * Sends the same collect request as the egg action: this animal's id on the current farm.
 */
package unnamed;

final class DelayedMilkCollect implements Callback {
    private final FarmAnimal animal;

    DelayedMilkCollect(Farm farm, FarmAnimal animal) {
        this.animal = animal;
    }

    public final void run() {
        GameRequestSender2.getInstance().sendCollect(Farm.farmId, this.animal.id);
    }
}
