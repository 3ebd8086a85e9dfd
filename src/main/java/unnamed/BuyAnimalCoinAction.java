package unnamed;

/**
 * Callback that sends a buy request for the animal with 1 as the second argument, where the gold
 * variant sends 2.
 */
final class BuyAnimalCoinAction implements Callback {
    private final ItemData data;

    BuyAnimalCoinAction(Farm farm, ItemData data) {
        this.data = data;
    }

    public final void run() {
        GameRequestSender2.getInstance().sendBuyAnimal(this.data, 1);
    }
}
