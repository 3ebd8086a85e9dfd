package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

// a player: the local one (GameMidlet.player), those of the map, of a table, of a list
public class PlayerInfo extends MovingActor {
	public String name;
	public String info;
	// 0 xu, 1 farm xu, 2 lượng
	public int[] money = new int[3];
	public int chips;
	// worn clothing (CardItem), in drawing order after sortCards()
	public Vector cards = new Vector();
	// gender: 0 none, compared with Sprite.gender
	public byte gender;
	public int gold;
	public int equippedId = -1;
	public int slotIndex;
	public int screen;
	public short level;
	public int exp;
	// the exp of this level, in hundreds
	public int levelExp = 1;
	public int levelValue = 1;
	public int levelPercent;
	public boolean ready;
	public int seat;
	public byte rank;
	public short points;
	public byte flag;
	public byte category;
	public byte bonus;
	// the bus route waited for, -1 none
	public int lane = -1;
	public boolean boarded;
	public Object roomRef;
	public byte lastDirection;
	public int pathState;
	public int pathX;
	public int pathY;
	public byte action;
	public byte farmLevel;
	public byte farmSlots;

	public PlayerInfo() {
	}

	public void setName(String name) {
		this.name = name;
	}

	// a list entry known only by its info text
	public void loadName(String info) {
		this.name = info;
	}

	public int getMoney() {
		return this.money[0];
	}

	public void setMoney(int value) {
		this.money[0] = value;
	}

	public void setChips(int chips) {
		this.chips = chips;
	}

	// a purchase's amount in xu / lượng
	public void addXu(int amount) {
		this.money[0] += amount;
	}

	public void addLuong(int amount) {
		this.money[2] += amount;
	}

	public void addCard(CardItem card) {
		this.cards.addElement(card);
	}

	// puts the worn parts in drawing order (lower layers first)
	public void sortCards() {
		// Insertion sort by slot. The strict > keeps equal slots in the order they were added.
		// Zero or one card leaves the list unchanged.
		for (int i = 1; i < this.cards.size(); i++) {
			CardItem card = (CardItem) this.cards.elementAt(i);
			int j = i;
			while (j > 0 && ServerDataStore.slotOf(((CardItem) this.cards.elementAt(j - 1)).id) > ServerDataStore.slotOf(card.id)) {
				j--;
			}
			if (j != i) {
				this.cards.removeElementAt(i);
				this.cards.insertElementAt(card, j);
			}
		}
	}

	// next frame of the idle/walk animation
	public void refresh() {
		// Cycles 0..7. drawPlayer raises the body on frames 0, 1, 4 and 5 while moving.
		this.animFrame = (byte) ((this.animFrame + 1) % 8);
	}

	public void equip(short id) {
		this.equippedId = id;
		this.slotIndex = id;
	}

	public void unequip() {
		this.equippedId = -1;
	}

	public void setScreen(int screen) {
		this.screen = screen;
	}

	public void setState(byte state) {
		this.state = state;
	}

	public void setAction(byte action) {
		this.action = action;
	}

	// level from the total exp: level n takes n * 100 exp
	public void setExp(int exp) {
		this.exp = exp;
		// For example, exp 350 spends 100 on level 1 and 200 on level 2, leaving 50 at level 3, so
		// the percent is 50 / 3 = 16.
		int lv = 1;
		int rest = exp;
		while (rest >= lv * 100) {
			rest -= lv * 100;
			lv++;
		}
		this.levelValue = lv;
		this.levelExp = lv;
		// rest is below lv * 100, so rest / lv is that share as a percent, 0..99.
		this.levelPercent = rest / lv;
	}

	// keys 2/4/6/8 walk a cell at a time (held: on and on); a tap walks to the cell tapped
	public void updateInput() {
		int cell = MapData.cellSize;
		// Taps in the bottom margin belong to the command bar, not to walking.
		if (GameCanvas.pointerPressed && GameCanvas.pointerY < GameCanvas.screenHeight - CommandMenu.bottomMargin) {
			// Screen to world: add the camera offset, then divide by the tile size.
			int wx = (GameCanvas.pointerX + CommandMenu.cameraX) / CommandMenu.tileSize;
			int wy = (GameCanvas.pointerY + CommandMenu.cameraY) / CommandMenu.tileSize;
			// State -1 freezes the player, and update() ignores the target then too.
			if (MapData.isWalkable(wx, wy) && this.state != -1) {
				// Snaps to the centre of the tapped cell. With a cell of 16, wx 37 gives 32 + 8 =
				// 40.
				this.targetX = wx / cell * cell + cell / 2;
				this.targetY = wy / cell * cell + cell / 2;
			}
			// A tap never falls through to the keys, even on an unwalkable cell.
			return;
		}
		// Keys start a step only once the previous step has reached its target.
		if (this.posX != this.targetX || this.posY != this.targetY) {
			return;
		}
		int key = -1;
		// When several keys are held, 4 wins, then 6, 2 and 8.
		if (GameCanvas.isKeyPressed(4) || GameCanvas.keyHeld[4]) {
			key = 4;
		} else if (GameCanvas.isKeyPressed(6) || GameCanvas.keyHeld[6]) {
			key = 6;
		} else if (GameCanvas.isKeyPressed(2) || GameCanvas.keyHeld[2]) {
			key = 2;
		} else if (GameCanvas.isKeyPressed(8) || GameCanvas.keyHeld[8]) {
			key = 8;
		}
		if (key == -1) {
			return;
		}
		int dx = key == 4 ? -cell : key == 6 ? cell : 0;
		int dy = key == 2 ? -cell : key == 8 ? cell : 0;
		if (dx != 0) {
			// Vertical steps keep the current facing.
			this.direction = dx < 0 ? MovingActor.LEFT : 0;
		}
		if (!this.moveBy(dx, dy)) {
			this.targetX = this.posX + dx;
			this.targetY = this.posY + dy;
		} else if (this.trySlide(dx, dy)) {
			// around a slide tile: a cell sideways first
			if (this.velY != 0) {
				this.targetY = this.posY + (this.velY > 0 ? cell : -cell);
			} else {
				this.targetX = this.posX + (this.velX > 0 ? cell : -cell);
			}
		}
	}

	// walks toward the target, moveSpeed px a frame; stops at a blocked tile
	public void update() {
		super.update();
		// A frozen player neither moves nor changes velocity.
		if (this.state == -1) {
			return;
		}
		int dx = this.targetX - this.posX;
		int dy = this.targetY - this.posY;
		if (dx == 0 && dy == 0) {
			this.velX = 0;
			this.velY = 0;
			// Walking (1) returns to standing (0) on arrival. Other states stay as they are.
			if (this.state == 1) {
				this.state = 0;
			}
			return;
		}
		// Clamps each axis to ±moveSpeed. With dx 10 and speed 3 the step is 3, and the last step
		// is the remainder.
		int sx = dx > this.moveSpeed ? this.moveSpeed : dx < -this.moveSpeed ? -this.moveSpeed : dx;
		int sy = dy > this.moveSpeed ? this.moveSpeed : dy < -this.moveSpeed ? -this.moveSpeed : dy;
		// When blocked, the target collapses onto the position. Velocity is zeroed on the next
		// frame.
		if (!MapData.isWalkable(this.posX + sx, this.posY + sy)) {
			this.targetX = this.posX;
			this.targetY = this.posY;
			return;
		}
		this.posX += sx;
		this.posY += sy;
		this.velX = sx;
		this.velY = sy;
		if (this.state == 0) {
			this.state = 1;
		}
		if (sx != 0) {
			this.direction = sx < 0 ? MovingActor.LEFT : 0;
		}
		this.refresh();
	}

	public void draw(Graphics g) {
		if (GameWorld.owner == this) {
			// inside the bus
			return;
		}
		// Positions are in units scaled by tileSize on screen.
		this.drawPlayer(g, this.posX * CommandMenu.tileSize, this.posY * CommandMenu.tileSize, true);
		super.draw(g);
	}

	// the avatar standing at (x, y): body and worn parts from their Sprites, with the name above it
	public void drawPlayer(Graphics g, int x, int y, boolean withName) {
		int ts = CommandMenu.tileSize;
		int mirror = this.direction == MovingActor.LEFT ? MovingActor.LEFT : 0;
		// While moving, the body bobs up one unit every other pair of frames.
		int by = y - ((this.velX != 0 || this.velY != 0) && this.animFrame % 4 < 2 ? ts : 0);
		// Sprite 0 is the body. Worn parts are drawn over it in list order, so sortCards() must
		// run first.
		if (ServerDataStore.getSprite(0) != null) {
			ServerDataStore.getSprite(0).drawFrame(g, 0, x, by, mirror);
		}
		for (int i = 0; i < this.cards.size(); i++) {
			Sprite s = ServerDataStore.getSprite(((CardItem) this.cards.elementAt(i)).id);
			if (s != null) {
				s.drawFrame(g, 0, x, by, mirror);
			}
		}
		if (withName && this.name != null) {
			// The name sits 46 units above the feet, plus one line height.
			GameCanvas.font.drawText(g, this.name, x, by - 46 * ts - GameCanvas.font.lineHeight(), 2);
		}
	}
}
