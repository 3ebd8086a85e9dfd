/*
 * Callback that applies the stored item's id to the farm when run.
 */
package unnamed;

final class UseToolAction implements Callback {
    private final Farm farm;
    private final ItemEntry item;

    UseToolAction(Farm farm, ItemEntry item, int n) {
        this.farm = farm;
        this.item = item;
    }

    public final void run() {
        this.farm.applyItem(this.item.id);
    }
}
