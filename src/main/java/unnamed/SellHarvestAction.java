/*
 * Callback that sends a sell-all request for the item id it was built with.
 */
package unnamed;

final class SellHarvestAction implements Callback {
    private final short itemId;

    SellHarvestAction(Farm farm, short itemId) {
        this.itemId = itemId;
    }

    public final void run() {
        GameRequestSender2.getInstance().sendSellAll(this.itemId);
    }
}
