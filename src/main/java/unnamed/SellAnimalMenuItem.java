/*
 * Menu command whose icon is Farm.coinImage, centred ten scaled units right of and below the given
 * x, y.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Animal menu: sell the animal.
final class SellAnimalMenuItem extends Command {
    SellAnimalMenuItem(Farm farm, String label, Callback action) {
        super(label, action);
    }

    public final void drawIcon(Graphics g, int x, int y) {
        g.drawImage(Farm.coinImage, x + 10 * CommandMenu.tileSize, y + 10 * CommandMenu.tileSize, Graphics.VCENTER | Graphics.HCENTER);
    }
}
