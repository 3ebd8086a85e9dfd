/*
 * Seed shop callback: opens the farm's seed choice for this seed, passing mode 0.
 */
package unnamed;

final class ShopSeedAction implements Callback {
    private final Farm farm;
    private final int seed;

    ShopSeedAction(Farm farm, int seed) {
        this.farm = farm;
        this.seed = seed;
    }

    public final void run() {
        Farm.showSeedChoice(this.farm, this.seed, 0);
    }
}
