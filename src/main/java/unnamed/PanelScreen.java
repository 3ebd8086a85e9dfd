/*
 * Runs an options screen with two lists: panelB holds the four top entries and panelC the list an
 * entry opens, with state naming that list (1 modes, 2 looks, 3 shop). handleInput works the
 * highlighted row by key or touch, while update watches the popup menu and dialogs after a choice
 * is sent and then rebuilds or resets the lists. blocked and waiting hold input meanwhile, and the
 * fire command is chosen every frame between closing the screen and going back.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

// "Tùy chọn" of the player menu: four choices (panelB); a choice shows its list (panelC) until "Trở lại".
public final class PanelScreen extends CommandMenu implements Callback {
	private static final String[] slotNames = { "Kiểu A", "Kiểu B", "Kiểu C", "Kiểu D" };
	/**
	 * Number of choices in each look, A to D.
	 */
	private static final int[] slotCounts = { 6, 6, 4, 9 };
	private final PlayerMenu menu;
	byte state;
	byte defaultState;
	/**
	 * Frames since the current list opened, used for the dots after "Đang gửi".
	 */
	int counter;
	private boolean blocked;
	private boolean waiting;
	ListBox panelB = new ListBox();
	ListBox panelC = new ListBox();
	private final Command closeCommand = new Command("Đóng", this);
	private final Command backCommand;

	// a titled list of commands
	static final class ListBox extends Widget {
		boolean visible;
		String title;
		Vector cmds = new Vector();
		int sel;

		void setVisible(boolean v) {
			visible = v;
		}

		void set(String title, Vector cmds) {
			this.title = title;
			this.cmds = cmds;
			sel = 0;
		}

		public void paint(Graphics g, int x, int y) {
			if (!visible) {
				return;
			}
			// Row height; entry i sits at y plus i+1 rows plus 4, which the touch test in
			// handleInput matches.
			int row = GameCanvas.font.lineHeight() + 4;
			GameCanvas.font.drawText(g, title, GameCanvas.screenWidth / 2, y, 2);
			for (int i = 0; i < cmds.size(); i++) {
				int ry = y + (i + 1) * row + 4;
				if (i == sel) {
					Ui.fillRect(x, ry - 2, GameCanvas.screenWidth - 2 * x, row, 0xffcc66, g);
				}
				GameCanvas.font.drawText(g, ((Command) cmds.elementAt(i)).caption, GameCanvas.screenWidth / 2, ry, 2);
			}
		}
	}

	PanelScreen(PlayerMenu menu) {
		this.menu = menu;
		backCommand = new Command("Trở lại", new ResetAction(this));
		Vector cmds = new Vector();
		cmds.addElement(new Command("Chế độ", new OpenFirstAction(this)));
		cmds.addElement(new Command("Kiểu dáng", new OpenSecondAction(this)));
		cmds.addElement(new Command("Cửa hàng", new OpenThirdAction(this)));
		cmds.addElement(new Command("Giới thiệu", new OpenFourthAction(this)));
		panelB.set("Tùy chọn", cmds);
		panelB.setVisible(true);
		// Only a label with no action: the pick is made in handleInput.
		rightCommand = new Command("Chọn", null);
	}

	public final void show() {
		// The current screen is pushed so closing can return to it.
		GameCanvas.screenStack.addElement(GameCanvas.currentScreen);
		onShow();
	}

	static void setBlocked(PanelScreen screen, boolean blocked) {
		screen.blocked = blocked;
	}

	static void setWaiting(PanelScreen screen, boolean waiting) {
		screen.waiting = waiting;
	}

	private void showList(byte newState, String title, Vector cmds) {
		state = newState;
		counter = 0;
		panelC.set(title, cmds);
		panelB.setVisible(false);
		panelC.setVisible(true);
	}

	// who may send friend requests and gifts
	public final void openFirst() {
		Vector cmds = new Vector();
		for (int i = 0; i < PlayerMenu.modes.length; i++) {
			// Entry i stands for mode i + 4: with mode 5 the second entry gets the star.
			cmds.addElement(new Command((PlayerMenu.mode == i + 4 ? "* " : "") + PlayerMenu.modes[i], new SetModeAction(menu, i)));
		}
		showList((byte) 1, "Chế độ", cmds);
	}

	// the four looks A-D; on an entry of that list, the choices of that look
	public final void openSecond() {
		// In any state but 2 the looks are listed; in state 2 a row of that list was picked and
		// names the look.
		if (state != 2) {
			Vector cmds = new Vector();
			// On "Lưu" the four values are packed as decimal digits: 3, 2, 4, 7 give 3247; the
			// labels run 1 to n with n at most 9, so each fits one digit.
			int[] values = { PlayerMenu.slotA, PlayerMenu.slotB, PlayerMenu.slotC, PlayerMenu.slotD };
			for (int i = 0; i < 4; i++) {
				cmds.addElement(new Command(slotNames[i] + ": " + values[i], new OpenSecondAction(this)));
			}
			// the four looks go to the server as one choice
			cmds.addElement(new Command("Lưu", new SendChoiceAction(menu, values[0] * 1000 + values[1] * 100 + values[2] * 10 + values[3])));
			showList((byte) 2, "Kiểu dáng", cmds);
			return;
		}
		// Only rows 0 to 3 reach here, since "Lưu" runs its own action, so look indexes
		// slotCounts.
		int look = panelC.sel;
		int n = slotCounts[look];
		int value = look == 0 ? PlayerMenu.slotA : look == 1 ? PlayerMenu.slotB : look == 2 ? PlayerMenu.slotC : PlayerMenu.slotD;
		Vector cmds = new Vector();
		for (int i = 0; i < n; i++) {
			Callback pick = look == 0 ? (Callback) new SelectSlotAAction(menu) : look == 1 ? (Callback) new SelectSlotBAction(menu)
					: look == 2 ? (Callback) new SelectSlotCAction(menu) : new SelectSlotDAction(menu);
			// entry i gives the value i + 2, the last one 1
			cmds.addElement(new SlotButton(menu, slotNames[look] + " " + ((i + 1) % n + 1), pick, i));
		}
		// update rebuilds the looks once the popup and any dialog are gone.
		waiting = true;
		// The start row inverts the label rule: with 6 choices value 1 starts on the last row and
		// value 2 on the first.
		GameCanvas.popupMenu.showMenu(cmds, (value - 2 + n) % n);
	}

	// the shop categories
	public final void openThird() {
		Vector cmds = new Vector();
		for (int i = 0; i < PlayerMenu.tabs.length; i++) {
			cmds.addElement(new Command(PlayerMenu.tabNames[i], new TabAction(menu, i)));
		}
		showList((byte) 3, "Cửa hàng", cmds);
	}

	public final void openFourth() {
		// Input stays off from here until setBlocked clears it.
		blocked = true;
		new ShowBannerAction(this).run();
	}

	// "Đóng"
	public final void run() {
		close();
	}

	public final void update() {
		GameCanvas.hud.update();
		counter++;
		// At the state held in defaultState the fire command closes the screen; in any other it
		// goes back.
		fireCommand = state == defaultState ? closeCommand : backCommand;
		// a sent choice is answered: back to the four choices, or to the looks with their new values
		if (waiting && !GameCanvas.popupMenu.visible && GameCanvas.currentDialog == null && state == 2) {
			int look = panelC.sel;
			waiting = false;
			// State 0 makes openSecond rebuild the looks with their new values instead of opening
			// a popup.
			state = 0;
			openSecond();
			panelC.sel = look;
		} else if (waiting && GameCanvas.currentDialog != null && state == 1) {
			new ResetAction(this).run();
		}
	}

	public final void handleInput() {
		ListBox box = panelC.visible ? panelC : panelB;
		// "Chọn" (key 5) before the base, which takes the key
		if (!blocked && !waiting && GameCanvas.isKeyPressed(5)) {
			choose(box);
			return;
		}
		super.handleInput();
		// While blocked or waiting only the base handles input.
		if (blocked || waiting) {
			return;
		}
		int n = box.cmds.size();
		int row = GameCanvas.font.lineHeight() + 4;
		if (GameCanvas.isKeyPressed(2)) {
			// Up and down wrap: up from row 0 of 5 rows goes to row 4.
			box.sel = (box.sel + n - 1) % n;
		} else if (GameCanvas.isKeyPressed(8)) {
			box.sel = (box.sel + 1) % n;
		} else {
			for (int i = 0; i < n; i++) {
				// Touch rows line up with the painted highlights, at top() plus i+1 rows plus 2.
				if (GameCanvas.pointerInside(0, top() + (i + 1) * row + 2, GameCanvas.screenWidth, row)) {
					box.sel = i;
					choose(box);
				}
			}
		}
	}

	private void choose(ListBox box) {
		Command c = (Command) box.cmds.elementAt(box.sel);
		c.action.run();
		// A mode pick goes to the server, so input waits for its answer.
		if (box == panelC && state == 1) {
			waiting = true;
		}
	}

	/**
	 * The y where the list titles are drawn and the touch rows are counted from.
	 */
	private int top() {
		return GameCanvas.font.lineHeight() + 10;
	}

	public final void paint(Graphics g) {
		GameCanvas.hud.paint(g);
		int w = GameCanvas.screenWidth;
		int h = GameCanvas.screenHeight - CommandMenu.bottomMargin;
		Ui.fillRect(4, 4, w - 8, h - 8, 0xfff2cc, g);
		g.setColor(0x7a4a1e);
		g.drawRect(4, 4, w - 9, h - 9);
		panelB.paint(g, 8, top());
		panelC.paint(g, 8, top());
		if (waiting && state == 1) {
			// counter / 4 % 4 gives 0 to 3 dots, one more every 4 frames.
			GameCanvas.font.drawText(g, "Đang gửi" + "...".substring(0, counter / 4 % 4), w / 2, h - GameCanvas.font.lineHeight() - 8, 2);
		}
		super.paint(g);
	}
}
