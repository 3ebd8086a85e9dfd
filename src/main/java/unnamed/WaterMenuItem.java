/*
 * Water entry of the plot menu, drawn with the first plot image centred 10 units in.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Plot menu: water.
final class WaterMenuItem extends Command {
    WaterMenuItem(Farm farm, String label, Callback action) {
        super(label, action);
    }

    public final void drawIcon(Graphics g, int x, int y) {
        g.drawImage(Farm.plotImages[0], x + 10 * CommandMenu.tileSize, y + 10 * CommandMenu.tileSize, Graphics.VCENTER | Graphics.HCENTER);
    }
}
