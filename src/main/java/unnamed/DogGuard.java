/*
 * Guard dog on a farm. While GameFlags.stealing is set and the player is on another player's farm,
 * it chases the player, and the first time it gets within 24 units on both axes it shows a message
 * whose callback leaves the farm. Otherwise it walks at speed 2 to homePos when hungry and food
 * slot 3 is out, or wanders randomly. The statics are shared by all dogs: alarmed is refreshed on
 * each updateState, warned is only ever set in this class so the message shows once, and
 * guardCount counts dogs built with an id.
 */
package unnamed;

import main.GameCanvas;
import main.GameMidlet;

public final class DogGuard extends FarmAnimal {
	public static boolean alarmed = false;
	public static boolean warned = false;
	public static Position homePos;
	public static byte guardCount = 0;

	public DogGuard() {
	}

	public DogGuard(int id) {
		// Spawn coordinates are multiples of 4 offset from (288, 48), since both offsets are
		// multiples of 4.
		super(288 + (MathUtil.nextInt(126) << 2), 48 + (MathUtil.nextInt(30) << 2), id, (byte)53);
		++guardCount;
	}

	public final void updateState() {
		// a steal on this farm sets the dog on the visitor
		alarmed = GameFlags.stealing;
		// on someone else's farm the dog chases the player
		if (alarmed && Farm.farmId != GameMidlet.player.id) {
			// Below speed 3 (the homeward pace is 2), arrival handling also runs from here; during
			// a chase it zeroes pauseTime, so the dog never idles.
			if (this.moveSpeed < 3) {
				this.checkArrival();
			}

			if (!warned && MathUtil.abs(GameMidlet.player.posX - this.posX) <= 24 && MathUtil.abs(GameMidlet.player.posY - this.posY) <= 24) {
				warned = true;
				GameCanvas.showMessage("Bạn bị chó cắn", new DismissCallback(this));
				GameCanvas.sound.play(20);
			}
		}

		if (!FarmAnimal.foodOut[3]) {
			this.seeking = false;
		} else if (this.hungry && !this.seeking) {
			this.seeking = true;
		}

	}

	public final void pickDestination() {
		this.destination = new Position();
		this.moveToTarget();
	}

	public final void moveToTarget() {
		if (alarmed && Farm.farmId != GameMidlet.player.id) {
			// Chase speed is 8 only with energy above 20 and not hungry, otherwise 6; both are
			// well above the homeward speed of 2.
			if (this.energy > 20 && !this.hungry) {
				this.moveSpeed = 8;
			} else {
				this.moveSpeed = 6;
			}

			this.moveTo(new Position(GameMidlet.player.posX, GameMidlet.player.posY));
		} else if (this.seeking) {
			this.moveSpeed = 2;
			this.moveTo(homePos);
		} else {
			this.moveTo(new Position(288 + (MathUtil.nextInt(126) << 2), 24 + (MathUtil.nextInt(36) << 2)));
		}

	}

	public final void checkArrival() {
		if (!this.seeking && MathUtil.randomInt(2) == 0) {
			this.pauseTime = 200;
		}

		// Getting within distance 18 of homePos feeds the dog; type 53 gives food slot 53 - 50 =
		// 3, the same slot updateState checks in foodOut[3].
		if (this.seeking && MathUtil.distance(homePos.x, homePos.y, this.posX, this.posY) < 18) {
			this.seeking = false;
			this.hungry = false;
			this.pauseTime = 200;
			Farm.getInstance();
			Farm.useFood(this.type - 50, this.id);
		}

		super.checkArrival();
		if (alarmed && Farm.farmId != GameMidlet.player.id) {
			this.pauseTime = 0;
		}

	}
}
