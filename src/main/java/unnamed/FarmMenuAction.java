/*
 * Choice 0 opens the farm's exit menu. Every other choice first closes the open menu, then shows
 * the shop (1), the storage (2), or, for 3 and any other value, the market.
 */
package unnamed;

import main.GameCanvas;

// "Menu" of the farm (choice 0), and its entries: 1 shop, 2 storage, 3 other farms.
final class FarmMenuAction implements Callback {
    private final Farm farm;
    private final int choice;

    FarmMenuAction(Farm farm) {
        this(farm, 0);
    }

    FarmMenuAction(Farm farm, int choice) {
        this.farm = farm;
        this.choice = choice;
    }

    public final void run() {
        switch (this.choice) {
            case 0:
                // Choice 0 does not close a menu first.
                this.farm.showExitMenu();
                break;
            case 1:
                GameCanvas.closeMenu();
                this.farm.showShopMenu();
                break;
            case 2:
                GameCanvas.closeMenu();
                this.farm.showStorage();
                break;
            default:
                GameCanvas.closeMenu();
                this.farm.openMarket();
        }
    }
}
