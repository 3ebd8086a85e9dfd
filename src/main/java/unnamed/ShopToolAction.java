package unnamed;

final class ShopToolAction implements Callback {
    private final Farm farm;
    private final int n;

    ShopToolAction(Farm farm, int n) {
        this.farm = farm;
        this.n = n;
    }

    public final void run() {
        Farm.showSeedChoice(this.farm, this.n + 101, 2);
    }
}
