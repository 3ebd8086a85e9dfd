package unnamed;

import javax.microedition.lcdui.Graphics;

public class Command {
    public String caption;
    public Callback action;

    public Command(String caption, Callback action) {
        this.caption = caption;
        this.action = action;
    }

    /**
     * Draws nothing by default; entries with an icon override this.
     */
    public void drawIcon(Graphics g, int x, int y) {
    }

    // called when the entry gets the focus in a menu
    public void onFocus() {
    }
}
