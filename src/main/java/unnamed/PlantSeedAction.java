/*
 * Callback that, when run, hands its farm and the seed index it was built with to
 * Farm.showSeedChoiceBridge.
 */
package unnamed;

final class PlantSeedAction implements Callback {
    private final Farm farm;
    private final int seedIndex;

    PlantSeedAction(Farm farm, int seedIndex) {
        this.farm = farm;
        this.seedIndex = seedIndex;
    }

    public final void run() {
        Farm.showSeedChoiceBridge(this.farm, this.seedIndex);
    }
}
