package unnamed;

import javax.microedition.lcdui.Graphics;

// a reward line of -64 (type 1 item, 2 coins, 3 exp, 4 bonus); as an actor's effect it has no picture of its own
public class Effect {
	public byte type;
	public short itemId;
	public String expiry;
	public int coins;
	public int exp;
	public int bonus;
	protected int x;
	protected int y;

	public Effect() {
	}

	/**
	 * Draws nothing, and isFinished is always true, so a plain effect ends at once.
	 */
	public void draw(Graphics g) {
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	// moves with the actor, once a frame
	public void follow(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public boolean isFinished() {
		return true;
	}
}
