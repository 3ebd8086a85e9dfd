package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

// Shop tab "Vật Phẩm": item 101 + n and its prices.
final class ShopToolItem extends Command {
    private final int n;

    ShopToolItem(Farm farm, String label, Callback action, int n, ItemEntry entry) {
        super(label, action);
        this.n = n;
        this.caption = StoredToolItem.label(entry) + ": " + GameCanvas.formatMoney(entry.prices[0], entry.prices[1], false);
    }

    public final void drawIcon(Graphics g, int x, int y) {
        ItemTable.drawIcon(g, 101 + this.n, x, y);
    }
}
