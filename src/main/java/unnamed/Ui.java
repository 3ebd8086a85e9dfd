/*
 * Draws one shared panel centred on the screen: setTitle stores title, size and style, and
 * drawTitle paints them each time it is called.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public class Ui {
    private static Ui instance;
    private String title;
    private int width;
    private int height;
    private int style;

    public static Ui getInstance() {
        if (instance == null) {
            instance = new Ui();
        }
        return instance;
    }

    /**
     * Leaves the graphics colour set to rgb.
     */
    public static void fillRect(int x, int y, int w, int h, int rgb, Graphics g) {
        g.setColor(rgb);
        g.fillRect(x, y, w, h);
    }

    // panel centred on the screen; style 1 gives it a title strip
    public void setTitle(String title, int w, int h, int style) {
        this.title = title;
        this.width = w;
        this.height = h;
        this.style = style;
    }

    public void drawTitle(Graphics g) {
        int x = GameCanvas.centerX - width / 2;
        int y = GameCanvas.centerY - height / 2;
        fillRect(x, y, width, height, 0xfff2cc, g);
        g.setColor(0x7a4a1e);
        g.drawRect(x, y, width - 1, height - 1);
        // top is the height of the band the title is centred in; style 1 widens it to a line plus
        // 4 and fills it.
        int top = 2;
        if (style == 1) {
            top = GameCanvas.font.lineHeight() + 4;
            fillRect(x + 1, y + 1, width - 2, top - 1, 0xffcc66, g);
        }
        // Title is centred horizontally on the panel.
        GameCanvas.font.drawText(g, title, x + width / 2, y + (top - GameCanvas.font.lineHeight()) / 2, 2);
    }
}
