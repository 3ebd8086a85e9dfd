package unnamed;

// Animal menu: feed the hens (kind 0: grains thrown), the cow, the goat or the dog (kind 1-3: food put out, asked first).
final class FeedAction implements Callback {
    private final Farm farm;
    private final int kind;

    /**
     * Kind 0 is the hens.
     */
    FeedAction(Farm farm) {
        this(farm, 0);
    }

    FeedAction(Farm farm, int kind) {
        this.farm = farm;
        this.kind = kind;
    }

    /**
     * The kind is passed through unchanged.
     */
    public final void run() {
        this.farm.feedAnimal(this.kind);
    }
}
