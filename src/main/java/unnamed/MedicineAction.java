/*
 * Uses the chosen item through the farm when its animal-menu entry is picked.
 */
package unnamed;

final class MedicineAction implements Callback {
    private final Farm farm;
    private final ItemEntry entry;

    MedicineAction(Farm farm, ItemEntry entry) {
        this.farm = farm;
        this.entry = entry;
    }

    public final void run() {
        this.farm.useItem(this.entry);
    }
}
