/*
 * Marks food as put out for the given kind in FarmAnimal.foodOut when run.
 */
package unnamed;

final class FeedPromptAction implements Callback {
    private final int kind;

    FeedPromptAction(Farm farm, int kind) {
        this.kind = kind;
    }

    public final void run() {
        FarmAnimal.foodOut[this.kind] = true;
    }
}
