/*
 * Tool shop callback: opens the farm's choice screen for item 101 plus tool, in mode 2.
 */
package unnamed;

final class ShopToolAction implements Callback {
    private final Farm farm;
    private final int tool;

    ShopToolAction(Farm farm, int tool) {
        this.farm = farm;
        this.tool = tool;
    }

    public final void run() {
        Farm.showSeedChoice(this.farm, this.tool + 101, 2);
    }
}
