package unnamed;

final class ShopSeedAction implements Callback {
    private final Farm farm;
    private final int n;

    ShopSeedAction(Farm farm, int n) {
        this.farm = farm;
        this.n = n;
    }

    public final void run() {
        Farm.showSeedChoice(this.farm, this.n, 0);
    }
}
