/*
 * Asks the server to collect from this animal on the current farm, Farm.farmId.
 */
package unnamed;

final class DelayedEggCollect implements Callback {
    private final FarmAnimal animal;

    DelayedEggCollect(Farm farm, FarmAnimal animal) {
        this.animal = animal;
    }

    public final void run() {
        GameRequestSender2.getInstance().sendCollect(Farm.farmId, this.animal.id);
    }
}
