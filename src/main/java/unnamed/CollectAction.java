package unnamed;

// Animal menu: collect the eggs (n 0) or the milk (n 1).
final class CollectAction implements Callback {
    private final Farm farm;
    private final int n;

    CollectAction(Farm farm, int n) {
        this.farm = farm;
        this.n = n;
    }

    public final void run() {
        this.farm.collectProduct(this.n);
    }
}
