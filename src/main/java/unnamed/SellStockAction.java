/*
 * Callback that opens the farm's sell confirmation for the storage entry's item id, read when it
 * runs.
 */
package unnamed;

final class SellStockAction implements Callback {
    private final Farm farm;
    private final ItemEntry entry;

    SellStockAction(Farm farm, ItemEntry entry) {
        this.farm = farm;
        this.entry = entry;
    }

    public final void run() {
        Farm.confirmSell(this.farm, this.entry.id);
    }
}
