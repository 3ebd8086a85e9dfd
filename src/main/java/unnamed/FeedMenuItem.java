package unnamed;

import javax.microedition.lcdui.Graphics;

// Animal menu: throw feed to the chickens.
final class FeedMenuItem extends Command {
    FeedMenuItem(Farm farm, String label, Callback action) {
        super(label, action);
    }

    public final void drawIcon(Graphics g, int x, int y) {
        // The icon is ItemTable entry 107.
        ItemTable.drawIcon(g, 107, x, y);
    }
}
