package unnamed;

import javax.microedition.lcdui.Graphics;

// Storage: an item and how many.
final class StoredToolItem extends Command {
    private final ItemEntry entry;

    StoredToolItem(Farm farm, String label, Callback action, int index) {
        super(label, action);
        this.entry = (ItemEntry) Farm.getItems().elementAt(index);
        this.caption = label + label(this.entry) + " (" + this.entry.count + ")";
    }

    public final void drawIcon(Graphics g, int x, int y) {
        ItemTable.drawIcon(g, this.entry.id, x, y);
    }

    // the name of item 101..; feed (107..) is named after its animal
    static String label(ItemEntry entry) {
        // An id below 101 or past the end of names throws ArrayIndexOutOfBoundsException.
        final String name = TextTable.names[entry.id - 101];
        // Ids 107 and up get the feed prefix before an animal name, taken from names[6] onwards.
        return entry.id >= 107 ? "Th\u1ee9c \u0103n " + name : name;
    }
}
