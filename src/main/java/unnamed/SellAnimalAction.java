/*
 * Sells the animal selected on the map from the current farm; the animal's id is sent as a byte.
 */
package unnamed;

final class SellAnimalAction implements Callback {
    SellAnimalAction(Farm farm) {
    }

    public final void run() {
        GameRequestSender2.getInstance().sendSellAnimal(Farm.farmId, (byte) ((MovingActor) MapData.selected).id);
    }
}
