/*
 * Base for full-screen line lists. setLines or addText fill lines, paint draws a title band and a
 * window of rows() lines starting at top, and handleInput moves that window. When selectable is
 * set, the keys move a highlighted index selected and the window follows it; otherwise the keys
 * move top directly. onShow records the screen it was opened over in previous, and close returns
 * to it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

// A full screen of text lines under a title (chat, notices, history pages, friends); close() goes back.
public class ScreenBase extends CommandMenu {
    // chat lines that arrived while the chat screen was not shown
    public static int unreadCount;
    /**
     * Set while close reopens the previous screen, so that screen's onShow does not overwrite its
     * own previous with the screen being closed.
     */
    private static boolean returning;

    protected String title = "";
    protected Vector lines = new Vector();
    protected boolean selectable;
    protected int selected;
    protected int top;
    protected CommandMenu previous;

    public void onShow() {
        // Showing the screen again while it is already current leaves previous as it is, so
        // previous never points back at this screen.
        if (!returning && GameCanvas.currentScreen != this) {
            previous = GameCanvas.currentScreen;
        }
        super.onShow();
    }

    // back to the screen this one was opened from
    public void close() {
        CommandMenu screen = previous;
        // Cleared before reopening, so a second close without a new onShow falls back to
        // super.close.
        previous = null;
        if (screen == null) {
            super.close();
            return;
        }
        returning = true;
        screen.onShow();
        returning = false;
    }

    protected void setLines(String title, Vector lines, boolean selectable) {
        this.title = title;
        this.lines = lines;
        this.selectable = selectable;
        selected = 0;
        top = 0;
    }

    // appends text wrapped to the screen width
    protected void addText(String text) {
        String[] rows = GameCanvas.font.wrap(text, GameCanvas.screenWidth - 8);
        for (int i = 0; i < rows.length; i++) {
            lines.addElement(rows[i]);
        }
    }

    protected int rowHeight() {
        return GameCanvas.font.lineHeight() + 2;
    }

    protected int listTop() {
        return GameCanvas.font.lineHeight() + 6;
    }

    protected int rows() {
        // Counts the lines that fit between the title band and the bottom margin, and never goes
        // below 1. For height 320, margin 40 and line height 14: (320 - 40 - 20) / 16 = 16 rows.
        int n = (GameCanvas.screenHeight - CommandMenu.bottomMargin - listTop()) / rowHeight();
        return n > 1 ? n : 1;
    }

    // keeps the last line in view
    protected void scrollToEnd() {
        top = lines.size() > rows() ? lines.size() - rows() : 0;
    }

    public void handleInput() {
        int rows = rows();
        if (GameCanvas.isKeyPressed(2)) {
            if (selectable) {
                if (selected > 0) {
                    --selected;
                }
            } else if (top > 0) {
                --top;
            }
        } else if (GameCanvas.isKeyPressed(8)) {
            if (selectable) {
                if (selected < lines.size() - 1) {
                    ++selected;
                }
            } else if (top < lines.size() - rows) {
                ++top;
            }
        }
        if (selectable) {
            // Scrolls the window just enough to bring the selection back into view after a key
            // move.
            if (selected < top) {
                top = selected;
            } else if (selected >= top + rows) {
                top = selected - rows + 1;
            }
            // A tap on a visible row selects it and runs the right command's action straight away;
            // touchReleased is cleared and the base handleInput is skipped for this frame.
            for (int i = top; i < top + rows && i < lines.size(); i++) {
                if (GameCanvas.pointerInside(0, listTop() + (i - top) * rowHeight(), GameCanvas.screenWidth, rowHeight())) {
                    selected = i;
                    GameCanvas.touchReleased = false;
                    if (rightCommand != null && rightCommand.action != null) {
                        rightCommand.action.run();
                    }
                    return;
                }
            }
        }
        super.handleInput();
    }

    public void paint(Graphics g) {
        int lh = GameCanvas.font.lineHeight();
        Ui.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, 0xfff2cc, g);
        Ui.fillRect(0, 0, GameCanvas.screenWidth, lh + 4, 0xffcc66, g);
        g.setColor(0x7a4a1e);
        GameCanvas.font.drawText(g, title, GameCanvas.centerX, 2, 2);
        paintBody(g);
        super.paint(g);
    }

    protected void paintBody(Graphics g) {
        int rows = rows();
        for (int i = top; i < top + rows && i < lines.size(); i++) {
            int y = listTop() + (i - top) * rowHeight();
            if (selectable && i == selected) {
                Ui.fillRect(2, y, GameCanvas.screenWidth - 4, rowHeight(), 0xffcc66, g);
            }
            g.setColor(0x3a2410);
            GameCanvas.font.drawText(g, (String) lines.elementAt(i), 4, y + 1, 0);
        }
    }
}
