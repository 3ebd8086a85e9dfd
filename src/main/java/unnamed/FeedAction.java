package unnamed;

final class FeedAction implements Callback {
    private final Farm farm;

    FeedAction(Farm farm) {
        this.farm = farm;
    }

    public final void run() {
        this.farm.feedAnimal(0);
    }
}
