package unnamed;

// Animal menu: feed the hens (n 0: grains thrown), the cow, the goat or the dog (n 1-3: food put out, asked first).
final class FeedAction implements Callback {
    private final Farm farm;
    private final int n;

    FeedAction(Farm farm) {
        this(farm, 0);
    }

    FeedAction(Farm farm, int n) {
        this.farm = farm;
        this.n = n;
    }

    public final void run() {
        this.farm.feedAnimal(this.n);
    }
}
