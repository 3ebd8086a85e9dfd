/*
 * Seed shop entry: crop data is looked up by index once for the caption, and again on each icon
 * draw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

// Shop tab "Giống": a seed and its prices.
final class ShopSeedItem extends Command {
    private final int cropIndex;

    ShopSeedItem(Farm farm, String label, Callback action, int cropIndex) {
        super(label, action);
        this.cropIndex = cropIndex;
        final CropInfo crop = ItemTable.getCropInfo(cropIndex);
        this.caption = crop.name + ": " + GameCanvas.formatMoney(crop.prices[0], crop.prices[1], false);
    }

    public final void drawIcon(Graphics g, int x, int y) {
        // Icons are keyed by the crop's item id, not by its index in the crop table.
        ItemTable.drawIcon(g, ItemTable.getCropInfo(this.cropIndex).id, x, y);
    }
}
