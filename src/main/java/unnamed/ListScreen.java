/*
 * Base for titled lists of strings: subclasses fill rows and implement pick. The soft commands go
 * through TableAction into onEvent: -1 picks the current row and -2 leaves through
 * LobbyManager.leave. paint scrolls top so that index is visible, and handleInput moves index by
 * keys or taps before passing input to CommandMenu.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

// A titled list (rooms, tables, results): up/down or a tap moves, Chọn (or a second tap) picks, Thoát leaves.
public abstract class ListScreen extends CommandMenu
{
    protected String title = "";
    protected Vector rows = new Vector();
    protected int index, top;

    protected ListScreen()
    {
        // -1 and -2 are the event codes that onEvent receives.
        rightCommand = new Command("Chọn", new TableAction(this, -1));
        fireCommand = new Command("Thoát", new TableAction(this, -2));
    }

    // row i was picked
    protected abstract void pick(int i);

    public void onEvent(int event)
    {
        if (event == -2)
        {
            LobbyManager.leave();
        }
        else if (event == -1 && index < rows.size())
        {
            pick(index);
        }
    }

    private int rowHeight()
    {
        return GameCanvas.font.lineHeight() + 4;
    }

    private int visibleRows()
    {
        // One row is kept for the title bar; for example, height 200, margin 40 and 16-pixel rows
        // give 10 - 1 = 9.
        return (GameCanvas.screenHeight - CommandMenu.bottomMargin) / rowHeight() - 1;
    }

    public void paint(Graphics g)
    {
        int w = GameCanvas.screenWidth, rh = rowHeight(), n = visibleRows();
        Ui.fillRect(0, 0, w, GameCanvas.screenHeight, 0x1F3B5C, g);
        Ui.fillRect(0, 0, w, rh, 0x7A4A1E, g);
        GameCanvas.font.drawText(g, GameState.fit(title, w - 4), w / 2, 2, 2);
        // Scrolling is settled in paint, so handleInput hit-tests against the top from the last
        // frame.
        if (index < top)
        {
            top = index;
        }
        else if (index >= top + n)
        {
            top = index - n + 1;
        }
        for (int i = top; i < rows.size() && i < top + n; i++)
        {
            // Row i is drawn one row below the title, at (i - top + 1) × rh.
            int y = (i - top + 1) * rh;
            if (i == index)
            {
                Ui.fillRect(2, y, w - 4, rh, 0x3F6F9F, g);
            }
            GameCanvas.font.drawText(g, GameState.fit((String) rows.elementAt(i), w - 10), 6, y + 2, 0);
        }
        super.paint(g);
    }

    public void handleInput()
    {
        if (GameCanvas.isKeyPressed(2) && index > 0)
        {
            index--;
        }
        else if (GameCanvas.isKeyPressed(8) && index < rows.size() - 1)
        {
            index++;
        }
        int rh = rowHeight();
        for (int i = top; i < rows.size() && i < top + visibleRows(); i++)
        {
            if (GameCanvas.pointerInside(0, (i - top + 1) * rh, GameCanvas.screenWidth, rh))
            {
                // touchReleased is reset before the base handleInput runs.
                GameCanvas.touchReleased = false;
                if (index == i)
                {
                    pick(i);
                    return;
                }
                index = i;
            }
        }
        super.handleInput();
    }
}
