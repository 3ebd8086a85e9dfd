/*
 * Tool shop entry: caption built once from the item's label and two prices; icon looked up by item
 * id.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

// Shop tab "Vật Phẩm": item 101 + tool and its prices.
final class ShopToolItem extends Command {
    private final int tool;

    ShopToolItem(Farm farm, String label, Callback action, int tool, ItemEntry entry) {
        super(label, action);
        this.tool = tool;
        this.caption = StoredToolItem.label(entry) + ": " + GameCanvas.formatMoney(entry.prices[0], entry.prices[1], false);
    }

    public final void drawIcon(Graphics g, int x, int y) {
        // Tool 0 is item 101, the same id ShopToolAction passes for that tool.
        ItemTable.drawIcon(g, 101 + this.tool, x, y);
    }
}
