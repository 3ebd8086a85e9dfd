/*
 * Animal shop entry: caption fixed at construction from name and both prices; icon cut from the
 * shared animal strip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

// Shop tab "Giống": an animal and its prices.
final class ShopAnimalItem extends Command {
    private final ItemData data;

    ShopAnimalItem(Farm farm, String label, Callback action, int j, ItemData data) {
        super(label, action);
        this.data = data;
        this.caption = data.name + ": " + GameCanvas.formatMoney(data.prices[0], data.prices[1], false);
    }

    public final void drawIcon(Graphics g, int x, int y) {
        final int s = CommandMenu.tileSize;
        // Frames are 16 units square counted from kind 50, so kind 52 starts at x = 32 * s.
        g.drawRegion(Farm.igsSprite.image, (this.data.kind - 50) * 16 * s, 0, 16 * s, 16 * s, 0, x + 2 * s, y + 2 * s, Graphics.TOP | Graphics.LEFT);
    }
}
