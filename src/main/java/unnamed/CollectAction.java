package unnamed;

// Animal menu: collect the eggs (product 0) or the milk (product 1).
final class CollectAction implements Callback {
    private final Farm farm;
    private final int product;

    CollectAction(Farm farm, int product) {
        this.farm = farm;
        this.product = product;
    }

    /**
     * product is passed through as given: 0 eggs, 1 milk.
     */
    public final void run() {
        this.farm.collectProduct(this.product);
    }
}
