package unnamed;

/**
 * Callback that sends a buy of id and qty with kind 2 and total price times qty, so price 50 and
 * qty 3 send 150.
 */
final class BuyGoldAction implements Callback {
    private final int id;
    private final int qty;
    private final int price;

    BuyGoldAction(Farm farm, int id, int qty, int price) {
        this.id = id;
        this.qty = qty;
        this.price = price;
    }

    public final void run() {
        GameRequestSender2.getInstance().sendBuy((short) this.id, (byte) this.qty, 2, this.price * this.qty);
    }
}
