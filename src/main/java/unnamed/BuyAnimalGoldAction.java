package unnamed;

/**
 * Callback that sends a buy request for the animal with 2 as the second argument, where the coin
 * variant sends 1.
 */
final class BuyAnimalGoldAction implements Callback {
    private final ItemData data;

    BuyAnimalGoldAction(Farm farm, ItemData data) {
        this.data = data;
    }

    public final void run() {
        GameRequestSender2.getInstance().sendBuyAnimal(this.data, 2);
    }
}
