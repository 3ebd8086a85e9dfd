/*
 * Shop callback: when run, asks its farm to show the options for the stored animal data.
 */
package unnamed;

final class ShopAnimalAction implements Callback {
    private final Farm farm;
    private final ItemData data;

    ShopAnimalAction(Farm farm, ItemData data) {
        this.farm = farm;
        this.data = data;
    }

    public final void run() {
        this.farm.showAnimalOptions(this.data);
    }
}
