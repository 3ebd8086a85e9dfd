/*
 * Stock entry whose caption and icon come from one stored item entry.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Shop tab "Kho hàng": produce in stock and its price.
final class StockItem extends Command {
    private final ItemEntry entry;

    StockItem(Farm farm, String label, Callback action, ItemEntry entry, int n) {
        super(label, action);
        this.entry = entry;
        // Caption is fixed here, e.g. label X, name Y, count 5, price 20 gives "X Y (5) 20 xu".
        this.caption = label + " " + entry.name + " (" + entry.count + ") " + entry.prices[0] + " xu";
    }

    public final void drawIcon(Graphics g, int x, int y) {
        ItemTable.drawIcon(g, this.entry.id, x, y);
    }
}
