package unnamed;

import javax.microedition.lcdui.Graphics;

// Seed menu of an empty plot: one seed in the storage.
final class SeedMenuItem extends Command {
    /**
     * Kept for drawIcon; the farm argument is not stored.
     */
    private final ItemEntry seed;

    SeedMenuItem(Farm farm, String label, Callback action, ItemEntry seed) {
        super(label, action);
        this.seed = seed;
    }

    public final void drawIcon(Graphics g, int x, int y) {
        // The icon is looked up by the seed's item id on every draw.
        ItemTable.drawIcon(g, this.seed.id, x, y);
    }
}
