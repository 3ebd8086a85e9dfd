package unnamed;

final class FeedPromptAction implements Callback {
    private final int n;

    FeedPromptAction(Farm farm, int n) {
        this.n = n;
    }

    public final void run() {
        FarmAnimal.foodOut[this.n] = true;
    }
}
