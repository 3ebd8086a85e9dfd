/*
 * Runs the game's frame loop and holds the shared input, dialog and floating-text state, all in
 * static fields. Event callbacks queue key presses and pointer taps under the keyQueue lock. Each
 * frame() moves them into per-frame flags, applies network messages and updates the current
 * screen. It then routes input to the top box, else to the open menus, else to the screen. A
 * command chosen in a box runs as pendingTask and its box is removed afterwards. paint() draws the
 * screen, then the menus, the tab menu and the box stack.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Callback;
import unnamed.Command;
import unnamed.CommandMenu;
import unnamed.ConfirmDialog;
import unnamed.Sound;
import unnamed.WorldView;
import unnamed.InputDialog;
import unnamed.ListMenu;
import unnamed.NetworkState;
import unnamed.ScrollBar;
import unnamed.Settings;
import unnamed.SoftKeyBar;
import unnamed.TabMenu;
import unnamed.TextFont;
import unnamed.Ui;

public class GameCanvas extends Canvas implements Runnable {
	public static GameCanvas instance;
	/**
	 * frame() updates this without a null check, while paint() skips when it is null, so it must
	 * be set before the loop thread starts, as GameMidlet.startApp does.
	 */
	public static CommandMenu currentScreen;
	/**
	 * The owner of the top box (the box itself when none was given), else inputDialog while it is
	 * visible, else null; only updateDialog recomputes it.
	 */
	public static Object currentDialog;
	public static Object imageScreen;
	public static Vector screenStack = new Vector();
	/**
	 * Runs once after the frame's input and is cleared before it runs, so a task that sets a new
	 * one gets that one run in the next frame.
	 */
	public static Callback pendingTask;
	public static int screenWidth, screenHeight, centerX, centerY;
	public static int menuX, menuY;
	public static int frameCounter;
	public static int frameCount;
	public static int downloadedKb;
	public static int selectedIndex;

	public static SoftKeyBar softKeys, commandBar;
	public static ListMenu popupMenu, townMenu;
	public static InputDialog inputDialog;
	public static ScrollBar scrollBar;
	public static TextFont font;
	public static Sound sound;
	public static WorldView hud;
	public static Command cancelCommand;

	// game keys: 0-9 digits, 10 '*', 11 '#', 12 left soft, 13 right soft; 2/4/6/8 and 5 also the arrows and fire
	public static boolean[] keyPressed = new boolean[14];
	/**
	 * Set on press and cleared on release, so unlike keyPressed it lasts across frames while the
	 * key is down.
	 */
	public static boolean[] keyHeld = new boolean[14];
	public static boolean touchEnabled, touchReleased, pointerPressed;
	public static int pointerX, pointerY, pressX;

	/**
	 * Written by the event callbacks and copied into keyPressed at the start of each frame; it is
	 * also the lock for that hand-off.
	 */
	private static final boolean[] keyQueue = new boolean[14];
	private static boolean pressQueued, releaseQueued;
	private static boolean fullScreenApplied;

	// message boxes, prompts, choice lists and wait boxes; the last one is on top
	private static final Vector boxes = new Vector();
	private static Box closing;
	private static final Vector floaters = new Vector();

	static {
		softKeys = new SoftKeyBar();
		commandBar = new SoftKeyBar();
		popupMenu = new ListMenu();
		townMenu = new ListMenu();
		inputDialog = new InputDialog();
		scrollBar = new ScrollBar();
		font = new TextFont();
		sound = new Sound();
		hud = WorldView.getInstance();
		cancelCommand = new Command("Hủy", new TrackReset());
	}

	/**
	 * A dialog box: cmds null makes it a wait box with dots and no input; list shows cmds as
	 * selectable rows, otherwise left and right are its soft key commands.
	 */
	private static final class Box {
		String[] lines;
		Vector cmds;
		boolean list;
		int sel;
		Object owner;
		Command left, right;
		int x, y, w, h, listTop;
	}

	/**
	 * x and y are tile coordinates; age and life count frames.
	 */
	private static final class Floater {
		String text;
		Image icon;
		int x, y, color, life, age;
	}

	public GameCanvas() {
		instance = this;
		touchEnabled = hasPointerEvents();
		sizeChanged(0, 0);
	}

	/**
	 * Applies a changed full-screen setting first, because that changes getWidth and getHeight;
	 * the arguments are ignored.
	 */
	public void sizeChanged(int w, int h) {
		if (fullScreenApplied != Settings.fullScreen) {
			fullScreenApplied = Settings.fullScreen;
			setFullScreenMode(fullScreenApplied);
		}
		screenWidth = getWidth();
		screenHeight = getHeight();
		centerX = screenWidth / 2;
		centerY = screenHeight / 2;
		CommandMenu.bottomMargin = font.lineHeight() + 6;
		refreshView();
	}

	public void run() {
		// The loop ends once GameMidlet.loop no longer refers to this thread, as after destroyApp
		// sets it to null.
		while (GameMidlet.loop == Thread.currentThread()) {
			long start = System.currentTimeMillis();
			try {
				frame();
			} catch (Exception e) {
				e.printStackTrace();
			}
			repaint();
			serviceRepaints();
			// Aims at one frame per 60 ms: a 45 ms frame sleeps 15 ms, and a slow one still sleeps
			// 5 ms.
			long wait = 60 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(wait > 5 ? wait : 5);
			} catch (InterruptedException e) {
			}
		}
	}

	static void frame() {
		synchronized (keyQueue) {
			for (int i = 0; i < keyQueue.length; i++) {
				keyPressed[i] = keyQueue[i];
				keyQueue[i] = false;
			}
			pointerPressed = pressQueued;
			touchReleased = releaseQueued;
			pressQueued = releaseQueued = false;
		}
		frameCounter++;
		// Network messages are applied before the screen updates, so update works on the latest
		// server state.
		NetworkState.getInstance().dispatch();
		currentScreen.update();
		// Walks backwards so that removing an element does not skip the next one.
		for (int i = floaters.size() - 1; i >= 0; i--) {
			Floater f = (Floater) floaters.elementAt(i);
			if (++f.age >= f.life) {
				floaters.removeElementAt(i);
			}
		}
		// Only the top box takes input. Without boxes, a visible text input blocks everything, and
		// each menu in turn may consume the input before the screen gets it.
		if (!boxes.isEmpty()) {
			boxInput((Box) boxes.lastElement());
		} else if (!inputDialog.visible && !(townMenu.visible && townMenu.handleInput()) && !(popupMenu.visible && popupMenu.handleInput()) && !TabMenu.getInstance().handleInput()) {
			currentScreen.handleInput();
		}
		if (pendingTask != null) {
			Callback task = pendingTask;
			pendingTask = null;
			task.run();
		}
		// Removed after the task, so a box opened by the callback stays on top.
		if (closing != null) {
			boxes.removeElement(closing);
			closing = null;
			updateDialog();
		}
		clearInput();
	}

	protected void paint(Graphics g) {
		if (currentScreen == null) {
			return;
		}
		currentScreen.paint(g);
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, screenWidth, screenHeight);
		if (popupMenu.visible) {
			popupMenu.paint(g);
		}
		if (townMenu.visible) {
			townMenu.paint(g);
		}
		TabMenu.getInstance().paint(g);
		for (int i = 0; i < boxes.size(); i++) {
			paintBox(g, (Box) boxes.elementAt(i));
		}
	}

	// ---- input

	private int gameKey(int code) {
		// Soft key codes -6 and -7 go to slots 12 and 13. Digit codes are checked before game
		// actions, so a number key keeps its digit, while arrows and fire land on slots 2, 4, 6, 8
		// and 5.
		switch (code) {
			case -6:
				return 12;
			case -7:
				return 13;
			case KEY_STAR:
				return 10;
			case KEY_POUND:
				return 11;
		}
		if (code >= KEY_NUM0 && code <= KEY_NUM9) {
			return code - KEY_NUM0;
		}
		try {
			switch (getGameAction(code)) {
				case UP:
					return 2;
				case LEFT:
					return 4;
				case RIGHT:
					return 6;
				case DOWN:
					return 8;
				case FIRE:
					return 5;
			}
		} catch (IllegalArgumentException e) {
		}
		return -1;
	}

	protected void keyPressed(int code) {
		int k = gameKey(code);
		if (k >= 0) {
			synchronized (keyQueue) {
				keyQueue[k] = true;
				keyHeld[k] = true;
			}
		}
	}

	protected void keyReleased(int code) {
		int k = gameKey(code);
		if (k >= 0) {
			// Only the held flag is cleared; a press queued but not yet taken still counts, so a
			// quick tap is not lost.
			keyHeld[k] = false;
		}
	}

	protected void pointerPressed(int x, int y) {
		synchronized (keyQueue) {
			pointerX = pressX = x;
			pointerY = y;
			pressQueued = true;
		}
	}

	protected void pointerDragged(int x, int y) {
		pointerX = x;
		pointerY = y;
	}

	protected void pointerReleased(int x, int y) {
		synchronized (keyQueue) {
			pointerX = x;
			pointerY = y;
			releaseQueued = true;
		}
	}

	// true once per press of the game key
	public static boolean isKeyPressed(int key) {
		// Consumes the press, so only the first caller in a frame sees it.
		if (keyPressed[key]) {
			keyPressed[key] = false;
			return true;
		}
		return false;
	}

	// a tap released inside the rectangle in this frame
	public static boolean pointerInside(int x, int y, int w, int h) {
		return touchReleased && pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	public static void clearInput() {
		for (int i = 0; i < keyPressed.length; i++) {
			keyPressed[i] = false;
		}
		pointerPressed = false;
		touchReleased = false;
	}

	// ---- painting helpers

	// the bar behind the soft keys
	public static void paintBackground(Graphics g) {
		Ui.fillRect(0, screenHeight - CommandMenu.bottomMargin, screenWidth, CommandMenu.bottomMargin, 0x7a4a1e, g);
	}

	// floating texts and icons over the world, each on a patch of its colour
	public static void paintPopups(Graphics g) {
		int lh = font.lineHeight();
		for (int i = 0; i < floaters.size(); i++) {
			Floater f = (Floater) floaters.elementAt(i);
			int w = font.textWidth(f.text);
			// Tile to screen: x times tileSize minus the camera; y also subtracts age, so the text
			// rises a tile per frame. For example y 10, age 3 and tileSize 16 give 112 minus
			// cameraY.
			int x = f.x * CommandMenu.tileSize - CommandMenu.cameraX;
			int y = (f.y - f.age) * CommandMenu.tileSize - CommandMenu.cameraY;
			g.setColor(f.color);
			g.fillRoundRect(x - w / 2 - 3, y - lh / 2, w + 6, lh, 6, 6);
			if (f.icon != null) {
				g.drawImage(f.icon, x - w / 2 - 3, y, Graphics.RIGHT | Graphics.VCENTER);
			}
			font.drawText(g, f.text, x, y - lh / 2, 2);
		}
	}

	public static void refreshScreen() {
		instance.sizeChanged(0, 0);
	}

	public static void refreshView() {
		hud.centre();
	}

	public static void restoreView() {
		closeMenu();
		refreshView();
	}

	// ---- dialogs


	private static void openBox(String text, Vector cmds, boolean list, Object owner, Command left, Command right) {
		Box b = new Box();
		int row = font.lineHeight() + 2;
		// Width is the screen minus 12, capped at 200: 164 on a 176 px screen, 200 on 240 px.
		b.w = screenWidth - 12 < 200 ? screenWidth - 12 : 200;
		b.lines = font.wrap(text, b.w - 10);
		b.cmds = cmds;
		b.list = list;
		b.left = left;
		b.right = right;
		// listTop is a 5 px margin, the wrapped lines, then 2 px. h adds a row per list entry, one
		// row for a wait box's dots, and none for a message. With row 16, 2 lines and 3 entries,
		// listTop is 39 and h is 92.
		b.listTop = 5 + b.lines.length * row + 2;
		b.h = b.listTop + (list ? cmds.size() : cmds == null ? 1 : 0) * row + 5;
		b.x = (screenWidth - b.w) / 2;
		b.y = (screenHeight - CommandMenu.bottomMargin - b.h) / 2;
		if (b.y < 0) {
			b.y = 0;
		}
		// Without an owner the box is its own owner, which keeps currentDialog non-null while it
		// is open.
		b.owner = owner != null ? owner : b;
		commandBar.setVisible(!list);
		// A new wait box replaces a wait box on top instead of stacking on it.
		if (cmds == null && !boxes.isEmpty() && ((Box) boxes.lastElement()).cmds == null) {
			boxes.removeElementAt(boxes.size() - 1);
		}
		boxes.addElement(b);
		updateDialog();
	}

	private static void updateDialog() {
		currentDialog = !boxes.isEmpty() ? ((Box) boxes.lastElement()).owner : inputDialog.visible ? inputDialog : null;
	}

	// the chosen command runs after this frame's input; the box closes then unless its callback closed it
	private static void choose(Box b, Command c) {
		closing = b;
		pendingTask = c.action;
	}

	private static void boxInput(Box b) {
		if (b.cmds == null) {
			return;
		}
		int touched = touchReleased ? commandBar.touchedIndex() : -1;
		if (b.list) {
			int row = font.lineHeight() + 2;
			for (int i = 0; i < b.cmds.size(); i++) {
				if (pointerInside(b.x, b.y + b.listTop + i * row, b.w, row)) {
					b.sel = i;
					touched = 0;
				}
			}
			if (isKeyPressed(2) && b.sel > 0) {
				((Command) b.cmds.elementAt(--b.sel)).onFocus();
			} else if (isKeyPressed(8) && b.sel < b.cmds.size() - 1) {
				((Command) b.cmds.elementAt(++b.sel)).onFocus();
			} else if (isKeyPressed(5) || isKeyPressed(12) || touched == 0) {
				choose(b, (Command) b.cmds.elementAt(b.sel));
			}
		} else if (isKeyPressed(5) || isKeyPressed(12) || touched == 0 || touched == 1 || (b.right == null && pointerInside(b.x, b.y, b.w, b.h))) {
			choose(b, b.left);
		} else if (isKeyPressed(13) || touched == 2) {
			// The right soft key or tap 2 chooses the right command, or the left one when the box
			// has only OK.
			choose(b, b.right != null ? b.right : b.left);
		}
	}

	private static void paintBox(Graphics g, Box b) {
		int row = font.lineHeight() + 2;
		Ui.fillRect(b.x, b.y, b.w, b.h, 0xfff2cc, g);
		g.setColor(0x7a4a1e);
		g.drawRect(b.x, b.y, b.w - 1, b.h - 1);
		for (int i = 0; i < b.lines.length; i++) {
			font.drawText(g, b.lines[i], centerX, b.y + 5 + i * row, 2);
		}
		if (b.cmds == null) {
			// Shows 0 to 4 dots, one more every 3 frames: frameCounter 14 gives 14 / 3 % 5 = 4
			// dots.
			font.drawText(g, "....".substring(0, frameCounter / 3 % 5), centerX, b.y + b.listTop, 2);
			return;
		}
		if (b.list) {
			for (int i = 0; i < b.cmds.size(); i++) {
				int y = b.y + b.listTop + i * row;
				if (i == b.sel) {
					Ui.fillRect(b.x + 3, y, b.w - 6, row, 0xffcc66, g);
				}
				font.drawText(g, ((Command) b.cmds.elementAt(i)).caption, centerX, y + 1, 2);
			}
		}
		if (!b.list && b == boxes.lastElement()) {
			paintBackground(g);
			// as CommandMenu: the right soft key (13) is the fire slot
			commandBar.paint(g, b.left, null, b.right);
		}
	}

	public static void showMessage(String text) {
		showMessage(text, null);
	}

	// OK box; its OK runs the callback; a question's right key closes it without running it
	public static void showMessage(String text, Callback onOk) {
		Vector cmds = new Vector();
		Command ok = new Command("OK", onOk != null ? onOk : new TrackClearer());
		cmds.addElement(ok);
		// The 'Không' right key appears only when there is a callback and the trimmed text ends in
		// '?'.
		openBox(text, cmds, false, null, ok, onOk != null && text.trim().endsWith("?") ? new Command("Không", new TrackNuller()) : null);
	}

	public static void showPrompt(String text, Callback onYes) {
		Vector cmds = new Vector();
		Command yes = new Command("Có", onYes);
		Command no = new Command("Không", new TrackNuller());
		cmds.addElement(yes);
		cmds.addElement(no);
		openBox(text, cmds, false, ConfirmDialog.getInstance(), yes, no);
	}

	// which currency to pay with
	public static void showConfirm(int xu, int luong, Callback payXu, Callback payLuong, Callback other) {
		Vector cmds = new Vector();
		// Each currency appears only for a positive amount: with xu 1500, lượng 0 and no other,
		// the list is 'Xu: 1.500' and 'Hủy'.
		if (xu > 0) {
			cmds.addElement(new Command("Xu: " + formatMoney(xu), payXu));
		}
		if (luong > 0) {
			cmds.addElement(new Command("Lượng: " + formatMoney(luong), payLuong));
		}
		if (other != null) {
			cmds.addElement(new Command("Khác", other));
		}
		cmds.addElement(cancelCommand);
		showDialog("Chọn cách thanh toán", cmds);
	}

	public static void showDialog(String text, Vector cmds) {
		openBox(text, cmds, true, null, null, null);
	}

	public static void showLoading(String text) {
		openBox(text.length() > 0 ? text : "Vui lòng chờ", null, false, null, null, null);
	}

	// closes the box being answered, else the text input if it is the dialog, else the top box
	public static void closeDialog() {
		// While a command's callback runs, closing is set and that box is removed; frame() then
		// finds it already gone.
		if (closing != null && boxes.contains(closing)) {
			boxes.removeElement(closing);
		} else if (currentDialog == inputDialog) {
			inputDialog.visible = false;
		} else if (!boxes.isEmpty()) {
			// a wait box closes first: the reply it waited for has come
			int i = boxes.size() - 1;
			// Searches down from the top for a wait box, stopping at index 0: [wait, message]
			// removes the wait box, while [message, message] removes the top one.
			while (i > 0 && ((Box) boxes.elementAt(i)).cmds != null) {
				i--;
			}
			boxes.removeElementAt(((Box) boxes.elementAt(i)).cmds == null ? i : boxes.size() - 1);
		}
		updateDialog();
	}

	public static void closeMenu() {
		popupMenu.close();
	}

	// ---- floating texts (world positions)

	private static void addFloater(String text, Image icon, int x, int y, int color, int life) {
		Floater f = new Floater();
		f.text = text;
		f.icon = icon;
		f.x = x;
		f.y = y;
		f.color = color;
		f.life = life != -1 ? life : 20;
		floaters.addElement(f);
	}

	private static String signed(int amount) {
		return (amount > 0 ? "+" : "") + formatMoney(amount);
	}

	// style 1 a warning (red), 0 a plain number; color and life -1 mean the defaults
	public static void showFloatText(String text, int x, int y, int color, int style, int life) {
		addFloater(text, null, x, y, color != -1 ? color : style == 1 ? 0xff4040 : 0xffff60, life);
	}

	public static void showFloatIcon(int amount, int x, int y, int color, Image icon, int life) {
		addFloater(signed(amount), icon, x, y, color != -1 ? color : 0xffffff, life);
	}

	public static void showFloatAmount(int amount, int x, int y, int color, int life) {
		addFloater(signed(amount), null, x, y, color != -1 ? color : amount < 0 ? 0xff4040 : 0xffff60, life);
	}

	// ---- money

	public static String formatMoney(int amount) {
		String digits = String.valueOf(amount < 0 ? -amount : amount);
		StringBuffer sb = new StringBuffer(amount < 0 ? "-" : "");
		for (int i = 0; i < digits.length(); i++) {
			// A dot goes before each digit that starts a group of three counted from the right:
			// -1234567 gives '-1.234.567'.
			if (i > 0 && (digits.length() - i) % 3 == 0) {
				sb.append('.');
			}
			sb.append(digits.charAt(i));
		}
		return sb.toString();
	}

	// xu and lượng together; on two lines when multiline
	public static String formatMoney(int xu, int luong, boolean multiline) {
		return formatMoney(xu) + " xu" + (multiline ? "\n" : ", ") + formatMoney(luong) + " lượng";
	}

	// idx: 0 xu, 1 farm xu, 2 lượng
	public static boolean canAfford(int idx, int amount) {
		if (GameMidlet.player.money[idx] >= amount) {
			return true;
		}
		showMessage("Bạn không đủ tiền.");
		return false;
	}
}
