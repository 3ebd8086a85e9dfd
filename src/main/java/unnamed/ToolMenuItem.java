package unnamed;

import javax.microedition.lcdui.Graphics;

// Plot menu: fertilizer, pesticide or herbicide (item 101 + n).
final class ToolMenuItem extends Command {
    private final int n;

    ToolMenuItem(Farm farm, String label, Callback action, int n) {
        super(label, action);
        this.n = n;
    }

    public final void drawIcon(Graphics g, int x, int y) {
        ItemTable.drawIcon(g, 101 + this.n, x, y);
    }
}
