/*
 * Till entry of the plot menu; its icon is the cut sprite's first frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Plot menu: till (the hoe).
final class TillMenuItem extends Command {
    TillMenuItem(Farm farm, String label, Callback action) {
        super(label, action);
    }

    public final void drawIcon(Graphics g, int x, int y) {
        // Centred 10 units in from the top-left.
        g.drawImage(Farm.cutSprite.icon, x + 10 * CommandMenu.tileSize, y + 10 * CommandMenu.tileSize, Graphics.VCENTER | Graphics.HCENTER);
    }
}
