/*
 * Plot menu entry for a tool, drawn with the icon of item 101 + tool, e.g. tool 2 shows item 103.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Plot menu: fertilizer, pesticide or herbicide (item 101 + tool).
final class ToolMenuItem extends Command {
    private final int tool;

    ToolMenuItem(Farm farm, String label, Callback action, int tool) {
        super(label, action);
        this.tool = tool;
    }

    public final void drawIcon(Graphics g, int x, int y) {
        ItemTable.drawIcon(g, 101 + this.tool, x, y);
    }
}
