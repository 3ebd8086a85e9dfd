/*
 * A popup list of Commands. setCommands sizes the box from the captions, icons and an optional
 * status column, and place clamps the box onto the screen. moveTo keeps the selected row in the
 * scrolled window and calls that row's onFocus. paint draws only while visible, and handleInput
 * consumes input whenever visible and returns false otherwise. select hides the list and sets busy
 * before running the action; setCommands sets visible again and clears busy.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

// A list of Commands drawn over the screen; select runs the chosen command's action.
public class ListMenu {
    public boolean visible;
    public boolean busy;
    public int index;
    protected Vector commands;
    protected int x, y, width, rows, rowHeight;
    private int top;
    private int iconSize;
    private short[] status;

    public void showMenu(Vector cmds, int sel) {
        open(cmds, sel, null);
    }

    public void showMenuAt(Vector cmds, int x, int y, int w, int h) {
        setCommands(cmds, null);
        // The box is centred over the given area, with its bottom 4 pixels above y + h.
        place(x + w / 2 - width / 2, y + h - rows * rowHeight - 4);
        moveTo(0);
    }

    // status: a load figure per entry (town list), or null
    public void open(Vector cmds, int sel, short[] status) {
        setCommands(cmds, status);
        place((GameCanvas.screenWidth - width) / 2, (GameCanvas.screenHeight - rows * rowHeight) / 2);
        moveTo(sel);
    }

    protected void setCommands(Vector cmds, short[] status) {
        commands = cmds;
        this.status = status;
        visible = true;
        busy = false;
        top = 0;
        iconSize = 0;
        width = 0;
        for (int i = 0; i < cmds.size(); i++) {
            Command c = (Command) cmds.elementAt(i);
            // Any subclass of Command reserves an icon column of 20 × tileSize for every row.
            if (c.getClass() != Command.class) {
                iconSize = 20 * CommandMenu.tileSize;
            }
            width = Math.max(width, GameCanvas.font.textWidth(c.caption));
        }
        // Rows take the larger of a text line plus 4 and the icon size; for example, a 14-pixel
        // line with tileSize 1 and an icon gives max(18, 20) = 20.
        rowHeight = Math.max(GameCanvas.font.lineHeight() + 4, iconSize);
        // Width is the widest caption plus the icon, 12 pixels of padding and, when there is a
        // status column, the width of "0000", capped at screenWidth - 8. Rows are capped by the
        // screen height less 24.
        width = Math.min(width + iconSize + 12 + (status != null ? GameCanvas.font.textWidth("0000") : 0), GameCanvas.screenWidth - 8);
        rows = Math.min(cmds.size(), (GameCanvas.screenHeight - 24) / rowHeight);
    }

    private void place(int x, int y) {
        // If the box is wider than the screen, x clamps to 0.
        this.x = Math.max(0, Math.min(x, GameCanvas.screenWidth - width));
        this.y = Math.max(0, Math.min(y, GameCanvas.screenHeight - rows * rowHeight - 4));
    }

    protected void moveTo(int i) {
        // On an empty list, index is left as it was and no onFocus runs.
        if (commands.size() == 0) {
            return;
        }
        index = i;
        // Scrolling example with 5 rows and top 0: index 7 makes top 3.
        if (index < top) {
            top = index;
        } else if (index >= top + rows) {
            top = index - rows + 1;
        }
        ((Command) commands.elementAt(index)).onFocus();
    }

    public void paint(Graphics g) {
        if (!visible) {
            return;
        }
        g.setColor(0x1F3B5C);
        g.fillRect(x, y, width, rows * rowHeight + 4);
        g.setColor(0xFFFFFF);
        g.drawRect(x, y, width - 1, rows * rowHeight + 3);
        for (int i = top; i < top + rows && i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            int rowY = y + 2 + (i - top) * rowHeight;
            if (i == index) {
                g.setColor(0x3F6F9F);
                g.fillRect(x + 2, rowY, width - 4, rowHeight);
            }
            c.drawIcon(g, x + 2, rowY);
            int textY = rowY + (rowHeight - GameCanvas.font.lineHeight()) / 2;
            // an entry without action (a list's title) centred
            GameCanvas.font.drawText(g, c.caption, c.action == null ? x + width / 2 : x + 6 + iconSize, textY, c.action == null ? 2 : 0);
            if (status != null) {
                // status is indexed by command index, so it must be at least as long as commands.
                GameCanvas.font.drawText(g, String.valueOf(status[i]), x + width - 4, textY, 1);
            }
        }
    }

    // keys 2/8 move, 5 or 12 select, 13 close; a tap on a row selects it, a tap outside the box closes
    public boolean handleInput() {
        if (!visible) {
            return false;
        }
        int n = commands.size();
        if (GameCanvas.isKeyPressed(2)) {
            // Up and down wrap around: moving up from 0 goes to n - 1.
            moveTo(index > 0 ? index - 1 : n - 1);
        } else if (GameCanvas.isKeyPressed(8)) {
            moveTo(index < n - 1 ? index + 1 : 0);
        } else if (GameCanvas.isKeyPressed(5) || GameCanvas.isKeyPressed(12)) {
            select();
        } else if (GameCanvas.isKeyPressed(13)) {
            close();
            GameCanvas.clearInput();
        } else {
            // Only visible rows are hit-tested. A tap selects at once, without calling onFocus for
            // that row.
            for (int i = top; i < top + rows && i < n; i++) {
                if (GameCanvas.pointerInside(x, y + 2 + (i - top) * rowHeight, width, rowHeight)) {
                    index = i;
                    select();
                    return true;
                }
            }
            // A pointer inside the screen but outside the box closes the list.
            if (GameCanvas.pointerInside(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight) && !GameCanvas.pointerInside(x, y, width, rows * rowHeight + 4)) {
                close();
                GameCanvas.clearInput();
            }
        }
        return true;
    }

    private void select() {
        if (commands.size() == 0) {
            return;
        }
        Command c = (Command) commands.elementAt(index);
        visible = false;
        busy = true;
        // Input is cleared before the action runs, so the selecting key does not reach whatever
        // the action opens.
        GameCanvas.clearInput();
        if (c.action != null) {
            c.action.run();
        }
    }

    public void close() {
        visible = false;
    }
}
