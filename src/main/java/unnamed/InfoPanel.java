/*
 * Opens a grid of Command entries over the current screen, with the focused entry's caption under
 * the title and a box of text lines at the bottom. open() resets the selection and scroll, pushes
 * the current screen and shows the panel. update() calls onFocus on every item after clearing the
 * shared lines. handleInput moves the selection or chooses an entry, and paint recomputes the
 * column count and first visible row from the screen size. active, selectedIndex, itemSize and
 * lines are static, so they are shared by the single instance.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

// A grid of item buttons over the world with an info box for the focused one; "Chọn" runs its action.
public final class InfoPanel extends CommandMenu implements Callback {
	private static InfoPanel instance;
	public static boolean active;
	public static int selectedIndex;
	public static int itemSize = 30;
	/**
	 * Static text lines shown in the info box; addLine appends to them and clear() empties them.
	 */
	private static final Vector lines = new Vector();
	// the menu that opened the grid, null when closed
	public PlayerMenu shop;
	private Vector items = new Vector();
	private String title;
	private int columns = 1;
	private int firstRow;

	public static InfoPanel getInstance() {
		if (instance == null) {
			instance = new InfoPanel();
		}
		return instance;
	}

	public static void clear() {
		lines.removeAllElements();
	}

	public static void addLine(String line) {
		lines.addElement(line);
	}

	public final void open(String title, Vector items, PlayerMenu menu) {
		this.title = title;
		this.items = items;
		shop = menu;
		active = true;
		selectedIndex = 0;
		firstRow = 0;
		// Cells scale with tileSize; for example, tileSize 2 gives 60-pixel cells.
		itemSize = 30 * CommandMenu.tileSize;
		clear();
		if (items.size() == 0) {
			addLine("Không có món nào.");
		}
		// "Chọn" carries no action because handleInput catches key 5 itself and runs the selected
		// item.
		rightCommand = new Command("Chọn", null);
		fireCommand = new Command("Đóng", this);
		// The current screen is pushed only when the panel is not already showing, so reopening it
		// does not stack the panel on itself.
		if (GameCanvas.currentScreen != this) {
			GameCanvas.screenStack.addElement(GameCanvas.currentScreen);
			onShow();
		}
	}

	// closes the grid (shop.panelB, "Đóng")
	public final void run() {
		active = false;
		shop = null;
		close();
	}

	public final void update() {
		GameCanvas.hud.update();
		// Lines are cleared only when there are items, so the "Không có món nào." line added by
		// open() stays for an empty grid.
		if (items.size() > 0) {
			clear();
		}
		for (int i = 0; i < items.size(); i++) {
			((Command) items.elementAt(i)).onFocus();
		}
	}

	private void choose() {
		if (selectedIndex < items.size()) {
			((Command) items.elementAt(selectedIndex)).action.run();
		}
	}

	public final void handleInput() {
		// "Chọn" (key 5) before the base, which takes the key
		if (GameCanvas.isKeyPressed(5)) {
			choose();
			return;
		}
		super.handleInput();
		// columns is the value from the last paint, so key moves and taps use the layout that was
		// drawn.
		int n = items.size();
		int sel = selectedIndex;
		if (GameCanvas.isKeyPressed(4)) {
			sel--;
		} else if (GameCanvas.isKeyPressed(6)) {
			sel++;
		} else if (GameCanvas.isKeyPressed(2)) {
			sel -= columns;
		} else if (GameCanvas.isKeyPressed(8)) {
			sel += columns;
		}
		// Only cells at or below firstRow are tested. A tap on the selected cell chooses it; a tap
		// on another cell only moves the selection.
		for (int i = 0; i < n; i++) {
			int row = i / columns - firstRow;
			if (row >= 0 && GameCanvas.pointerInside(left() + i % columns * itemSize, top() + row * itemSize, itemSize, itemSize)) {
				if (i == selectedIndex) {
					choose();
					return;
				}
				sel = i;
			}
		}
		// Out-of-range moves are dropped, for example left from index 0 or down past the last
		// item.
		if (sel >= 0 && sel < n) {
			selectedIndex = sel;
		}
	}

	private int left() {
		return (GameCanvas.screenWidth - columns * itemSize) / 2;
	}

	private int top() {
		return GameCanvas.font.lineHeight() * 2 + 8;
	}

	public final void paint(Graphics g) {
		int lh = GameCanvas.font.lineHeight();
		int w = GameCanvas.screenWidth;
		int bottom = GameCanvas.screenHeight - CommandMenu.bottomMargin;
		int infoTop = bottom - lines.size() * lh - 6;
		Ui.fillRect(0, 0, w, bottom, 0xfff2cc, g);
		Ui.fillRect(0, 0, w, lh + 4, 0xffcc66, g);
		GameCanvas.font.drawText(g, title, w / 2, 2, 2);
		// Columns fill the width less an 8-pixel margin, with at least one; for example, width 240
		// and 30-pixel cells give 7 columns.
		columns = (w - 8) / itemSize;
		if (columns < 1) {
			columns = 1;
		}
		int rows = (infoTop - top()) / itemSize;
		if (rows < 1) {
			rows = 1;
		}
		// Scrolls so the selected row is visible. Example with 3 visible rows and 7 columns: index
		// 25 is row 3, so firstRow becomes 1.
		int selRow = selectedIndex / columns;
		if (selRow < firstRow) {
			firstRow = selRow;
		} else if (selRow >= firstRow + rows) {
			firstRow = selRow - rows + 1;
		}
		for (int i = firstRow * columns; i < items.size() && i < (firstRow + rows) * columns; i++) {
			int x = left() + i % columns * itemSize;
			int y = top() + (i / columns - firstRow) * itemSize;
			Ui.fillRect(x + 1, y + 1, itemSize - 2, itemSize - 2, i == selectedIndex ? 0xffcc66 : 0xffffff, g);
			g.setColor(0x7a4a1e);
			g.drawRect(x + 1, y + 1, itemSize - 3, itemSize - 3);
			// Each icon is clipped to its cell, and the full-screen clip is restored afterwards.
			g.setClip(x + 1, y + 1, itemSize - 2, itemSize - 2);
			((Command) items.elementAt(i)).drawIcon(g, x, y);
			g.setClip(0, 0, w, GameCanvas.screenHeight);
		}
		if (selectedIndex < items.size()) {
			GameCanvas.font.drawText(g, ((Command) items.elementAt(selectedIndex)).caption, w / 2, lh + 5, 2);
		}
		Ui.fillRect(0, infoTop - 2, w, 1, 0x7a4a1e, g);
		for (int i = 0; i < lines.size(); i++) {
			GameCanvas.font.drawText(g, (String) lines.elementAt(i), 6, infoTop + i * lh, 0);
		}
		super.paint(g);
	}
}
