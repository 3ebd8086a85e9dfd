/*
 * Storage entry for one seed: the entry is fetched once by position and its caption fixed then.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Storage: a seed and how many.
final class StoredSeedItem extends Command {
    private final ItemEntry entry;

    StoredSeedItem(Farm farm, String label, Callback action, int index) {
        super(label, action);
        this.entry = (ItemEntry) Farm.getSeeds().elementAt(index);
        // No space is added after the label, unlike StockItem.
        this.caption = label + this.entry.name + " (" + this.entry.count + ")";
    }

    public final void drawIcon(Graphics g, int x, int y) {
        ItemTable.drawIcon(g, this.entry.id, x, y);
    }
}
