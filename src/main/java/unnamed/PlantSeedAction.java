package unnamed;

final class PlantSeedAction implements Callback {
    private final Farm farm;
    private final int k;

    PlantSeedAction(Farm farm, int k) {
        this.farm = farm;
        this.k = k;
    }

    public final void run() {
        Farm.showSeedChoiceBridge(this.farm, this.k);
    }
}
