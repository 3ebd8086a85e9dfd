/*
 * Holds one shared tabbed menu: show stores the tab titles, one command vector per tab and a close
 * callback, then lays out the list below the tab strip. Tab and selection survive between shows
 * until reset, so reopening restores the last position. The typed quantity is static and is
 * consumed once by getQuantity.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;

// Tabbed list of Commands (farm shop and storage): 4/6 change tab, the rest as ListMenu.
// It is also the callback of the quantity prompt: the typed number is kept and the chosen entry runs again.
public class TabMenu extends ListMenu implements Callback {
    private static TabMenu instance;
    /**
     * Zero means no quantity typed; only run sets it to a typed value.
     */
    private static int quantity;
    private String[] tabs;
    private Vector[] pages;
    private int tab;
    private Callback onClose;

    public static TabMenu getInstance() {
        if (instance == null) {
            instance = new TabMenu();
        }
        return instance;
    }

    public void reset() {
        tab = 0;
        index = 0;
        quantity = 0;
    }

    // onClose runs when the menu is closed without a choice (may be null)
    public void show(String[] tabs, Vector[] pages, Callback onClose) {
        this.tabs = tabs;
        this.pages = pages;
        this.onClose = onClose;
        selectTab(tab, index);
    }

    private void selectTab(int t, int sel) {
        tab = t;
        setCommands(pages[t], null);
        x = 4;
        width = GameCanvas.screenWidth - 8;
        y = 4 + tabHeight();
        // Rows fit between the list top and two tab heights above the screen bottom; e.g. screen
        // 320 and tab height 20 give y 24 and (320 - 24 - 40) / rowHeight.
        rows = (GameCanvas.screenHeight - y - 2 * tabHeight()) / rowHeight;
        moveTo(sel);
    }

    private int tabHeight() {
        return GameCanvas.font.lineHeight() + 6;
    }

    public void paint(Graphics g) {
        if (!visible) {
            return;
        }
        // Tab width is the list width split evenly; leftover pixels stay unused and each tab
        // leaves a 1-pixel gap.
        int w = width / tabs.length;
        for (int i = 0; i < tabs.length; i++) {
            g.setColor(i == tab ? 0x3F6F9F : 0x1F3B5C);
            g.fillRect(x + i * w, 4, w - 1, tabHeight());
            GameCanvas.font.drawText(g, tabs[i], x + i * w + w / 2, 7, 2);
        }
        super.paint(g);
    }

    public boolean handleInput() {
        if (!visible) {
            return false;
        }
        int w = width / tabs.length;
        for (int i = 0; i < tabs.length; i++) {
            if (GameCanvas.pointerInside(x + i * w, 4, w, tabHeight())) {
                // A tapped tab opens on its first row; input is cleared so the tap is not also
                // handled by the list.
                selectTab(i, 0);
                GameCanvas.clearInput();
                return true;
            }
        }
        // Keys 4 and 6 wrap around: left from the first tab goes to the last.
        if (GameCanvas.isKeyPressed(4)) {
            selectTab(tab > 0 ? tab - 1 : tabs.length - 1, 0);
        } else if (GameCanvas.isKeyPressed(6)) {
            selectTab(tab < tabs.length - 1 ? tab + 1 : 0, 0);
        } else {
            return super.handleInput();
        }
        return true;
    }

    public void close() {
        super.close();
        // Runs after the list's own close.
        if (onClose != null) {
            onClose.run();
        }
    }

    public static boolean hasQuantity() {
        return quantity > 0;
    }

    // the typed quantity, used once
    public static int getQuantity() {
        int q = quantity;
        quantity = 0;
        return q;
    }

    public static void askQuantity() {
        InputDialog.ask("S\u1ed1 l\u01b0\u1ee3ng", "1", 2, TextField.NUMERIC, getInstance());
    }

    // OK of the quantity prompt
    public void run() {
        String text = InputDialog.prompt.textField.getText();
        // Empty text keeps the quantity at 0 and runs nothing; otherwise the selected command of
        // the current tab runs again with the quantity set.
        if (text.length() > 0) {
            quantity = Integer.parseInt(text);
            ((Command) commands.elementAt(index)).action.run();
        }
    }
}
