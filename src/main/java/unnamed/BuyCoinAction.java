package unnamed;

/**
 * Callback that sends a buy of id and qty with kind 1 and total price times qty, so price 50 and
 * qty 3 send 150.
 */
final class BuyCoinAction implements Callback {
    private final int id;
    private final int qty;
    private final int price;

    BuyCoinAction(Farm farm, int id, int qty, int price) {
        this.id = id;
        this.qty = qty;
        this.price = price;
    }

    public final void run() {
        GameRequestSender2.getInstance().sendBuy((short) this.id, (byte) this.qty, 1, this.price * this.qty);
    }
}
