package unnamed;

final class SellHarvestAction implements Callback {
    private final short n;

    SellHarvestAction(Farm farm, short n) {
        this.n = n;
    }

    public final void run() {
        GameRequestSender2.getInstance().sendSellAll(this.n);
    }
}
