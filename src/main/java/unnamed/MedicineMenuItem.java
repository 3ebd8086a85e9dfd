/*
 * Keeps the label and action of a normal command and only changes the icon, so n 0 draws item 104
 * and n 1 item 105.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Animal menu: tonic or medicine (item 104 + n).
final class MedicineMenuItem extends Command {
    private final int n;

    MedicineMenuItem(Farm farm, String label, Callback action, int n) {
        super(label, action);
        this.n = n;
    }

    public final void drawIcon(Graphics g, int x, int y) {
        ItemTable.drawIcon(g, 104 + this.n, x, y);
    }
}
