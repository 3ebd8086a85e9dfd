/*
 * Base class for actors that move on the tile map. It holds position targets, velocity, speed,
 * facing and an optional effect kept 45 units above the actor. moveBy turns a requested step into
 * a velocity of plus or minus moveSpeed on each axis where the step is walkable. trySlide moves
 * the actor sideways past a blocked spot when two neighbouring tiles are type 39. The state field
 * gates both: in moveBy, states -1, 2, 4 and 10 refuse the step and any other state becomes 1;
 * trySlide works only in states 0 and 1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MovingActor extends ActorBase {
	public int id;
	public String label = "";
	public int hp;
	public byte direction = 7;
	public byte animFrame;
	public byte phase;
	public int targetX;
	public int targetY;
	public int velX = 0;
	public int velY = 0;
	public int moveSpeed = 4;
	public byte state = 0;
	public static byte idleState = 0;
	public static byte defaultMode = 2;
	// facing left: drawn mirrored (Sprite.drawFrame's transform)
	public static final byte LEFT = 2;
	public byte mode;
	public Effect effect;


	/**
	 * Each new actor copies the current static defaultMode, so changing it affects only actors
	 * created afterwards.
	 */
	public MovingActor() {
		this.mode = defaultMode;
	}

	public void draw(Graphics g) {
		if (this.effect != null) {
			this.effect.draw(g);
		}

	}

	/**
	 * Setting position and target together leaves the actor nothing to walk toward.
	 */
	public final void setPosition(int x, int y) {
		this.targetX = x;
		this.posX = x;
		this.targetY = y;
		this.posY = y;
	}

	public void update() {
		// The effect is anchored 45 units above the actor and dropped once it reports finished.
		if (this.effect != null) {
			this.effect.follow(this.posX, this.posY - 45);
			if (this.effect.isFinished()) {
				this.effect = null;
			}
		}
	}

	/**
	 * Returns true when the step is refused and velocity is zeroed, false when velocity was set.
	 * Example: moveSpeed 4, dx = -3 and dy = 0 on a walkable tile give velX = -4 and leave velY as
	 * it was, because an axis with zero delta is not touched.
	 */
	public final boolean moveBy(int dx, int dy) {
		if (this.state == -1) {
			this.velX = 0;
			this.velY = 0;
			return true;
		} else {
			// States 2, 4 and 10 are kept so the next test refuses the move; any other state
			// except -1 is cleared to 0 and the move is allowed.
			if (this.state != 10 && this.state != 2 && this.state != 4) {
				this.state = 0;
			}

			if (this.state != 0 && this.state != 1) {
				this.velX = 0;
				this.velY = 0;
				return true;
			} else {
				this.state = 1;
				int fromX = this.posX;
				int fromY = this.posY;
				// In moveMode 2, walkability is tested from the target rather than the current
				// position.
				if (this.moveMode == 2) {
					fromX = this.targetX;
					fromY = this.targetY;
				}

				if (MapData.isWalkable(fromX + dx, fromY + dy)) {
					if (dx != 0) {
						if (dx > 0) {
							this.velX = this.moveSpeed;
						} else {
							this.velX = -this.moveSpeed;
						}
					}

					if (dy != 0) {
						if (dy > 0) {
							this.velY = this.moveSpeed;
						} else {
							this.velY = -this.moveSpeed;
						}
					}

					return false;
				} else {
					this.velX = 0;
					this.velY = 0;
					return true;
				}
			}
		}
	}

	// steps sideways around a blocked tile when both checked tiles are of type 39
	public final boolean trySlide(int dx, int dy) {
		if (this.state != 0 && this.state != 1) {
			return false;
		} else {
			// In moveMode 0, the probe starts 7 units to the side given by dx's sign: left when dx
			// is negative, otherwise right.
			int baseX = this.posX;
			if (this.moveMode == 0) {
				baseX += dx < 0 ? -7 : 7;
			}

			int checkA;
			int checkB;
			int tile;
			if (dx != 0) {
				// Horizontal move: tests the tile ahead and the tile at the probe, 24 units above;
				// if both are type 39 the actor goes up. The same pair 24 below sends it down, and
				// the upper pair is checked first.
				checkA = baseX + dx;
				checkB = this.posY - 24;
				tile = MapData.tileAt(checkA, checkB);
				int tileAbove = MapData.tileAt(baseX, checkB);
				if (tile == 39 && tileAbove == 39) {
					this.velY = -this.moveSpeed;
					this.targetX = baseX;
					InputManager.getInstance().releaseKeys();
					return true;
				}

				checkA = baseX + dx;
				checkB = this.posY + 24;
				tile = MapData.tileAt(checkA, checkB);
				int tileBelow = MapData.tileAt(baseX, checkB);
				if (tile == 39 && tileBelow == 39) {
					this.velY = this.moveSpeed;
					this.targetX = baseX;
					InputManager.getInstance().releaseKeys();
					return true;
				}
			} else if (dy != 0) {
				// Vertical move: the same test on the columns 24 left and right of the probe, left
				// first.
				checkA = this.posY + dy;
				checkB = baseX - 24;
				tile = MapData.tileAt(checkB, checkA);
				int tileLeft = MapData.tileAt(checkB, this.posY);
				if (tile == 39 && tileLeft == 39) {
					this.velX = -this.moveSpeed;
					this.targetY = this.posY;
					InputManager.getInstance().releaseKeys();
					return true;
				}

				checkA = this.posY + dy;
				checkB = baseX + 24;
				tile = MapData.tileAt(checkB, checkA);
				int tileRight = MapData.tileAt(checkB, this.posY);
				if (tile == 39 && tileRight == 39) {
					this.velX = this.moveSpeed;
					this.targetY = this.posY;
					InputManager.getInstance().releaseKeys();
					return true;
				}
			}

			return false;
		}
	}
}
