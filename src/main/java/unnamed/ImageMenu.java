/*
 * Shows a set of server images sorted by ascending id, laid out left to right with wrapping, then
 * an optional link line below them. show() fills the image array, link and title, sets the soft
 * commands and displays the screen. paintBody() draws that state, and Action serves the two soft
 * commands: kind 0 closes the screen and kind 1 asks the platform to open the link.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

// Server images under a title (-58), with a link the player can open.
public final class ImageMenu extends ScreenBase {
    public static ImageMenu instance;
    private Image[] images = new Image[0];
    private String url = "";

    public static ImageMenu getInstance() {
        if (instance == null) {
            instance = new ImageMenu();
        }
        return instance;
    }

    private ImageMenu() {
        fireCommand = new Command("Đóng", new Action(this, 0));
    }

    // images: "" + imageId -> Image, shown by ascending id
    public final void show(Hashtable images, String title, String url) {
        // Keys are insertion-sorted as they are parsed, so n ends equal to the table size; each
        // key must be a decimal string or parseInt throws. Example with keys "7", "2", "5": [7],
        // then 2 shifts 7 right to give [2,7], then 5 gives [2,5,7].
        int[] ids = new int[images.size()];
        int n = 0;
        for (Enumeration e = images.keys(); e.hasMoreElements(); ) {
            int id = Integer.parseInt((String) e.nextElement());
            int i = n++;
            for (; i > 0 && ids[i - 1] > id; i--) {
                ids[i] = ids[i - 1];
            }
            ids[i] = id;
        }
        this.images = new Image[n];
        for (int i = 0; i < n; i++) {
            this.images[i] = (Image) images.get("" + ids[i]);
        }
        this.url = url;
        this.title = title;
        // The "Xem" command exists only when there is a link; otherwise it is cleared, so one left
        // over from an earlier show does not remain.
        rightCommand = url.length() > 0 ? new Command("Xem", new Action(this, 1)) : null;
        onShow();
    }

    protected final void paintBody(Graphics g) {
        int x = 4;
        int y = listTop();
        int rowH = 0;
        for (int i = 0; i < images.length; i++) {
            Image img = images[i];
            // A row wraps only when the image is not first in its row (x > 4), so an image wider
            // than the screen still gets a row of its own. Example at width 176 with 80-pixel
            // images: x=4, then 88 (88+80=168 fits within 172), then 172 wraps to x=4 and y grows
            // by 84.
            if (x > 4 && x + img.getWidth() > GameCanvas.screenWidth - 4) {
                x = 4;
                y += rowH + 4;
                rowH = 0;
            }
            g.drawImage(img, x, y, Graphics.LEFT | Graphics.TOP);
            x += img.getWidth() + 4;
            rowH = Math.max(rowH, img.getHeight());
        }
        if (url.length() > 0) {
            g.setColor(0x3a2410);
            // The link sits one gap below the last row, centred on centerX by anchor 2.
            GameCanvas.font.drawText(g, url, GameCanvas.centerX, y + rowH + 4, 2);
        }
    }

    private static final class Action implements Callback {
        private final ImageMenu menu;
        private final int kind;

        Action(ImageMenu menu, int kind) {
            this.menu = menu;
            this.kind = kind;
        }

        public final void run() {
            // Kind 0 comes from "Đóng" and closes the screen; kind 1 comes from "Xem". If
            // platformRequest throws, only a message is shown and the screen stays open.
            if (kind == 0) {
                menu.close();
                return;
            }
            try {
                main.GameMidlet.instance.platformRequest(menu.url);
            } catch (Exception e) {
                GameCanvas.showMessage("Không mở được " + menu.url);
            }
        }
    }
}
