/*
 * Farm animals of kind 51 or 52. They wander a rectangle that starts at spawnOrigin (48, 144), and
 * when hungry with their food slot out they walk to a feeding point: patrolA for type 52 and
 * patrolB otherwise. Arrival within 20 units horizontally and 15 vertically consumes food for slot
 * type - 50. Static counters split constructions between kind 51 and the others.
 */
package unnamed;

public final class PatrolNpc extends FarmAnimal {
	public static int spawnCount = 0;
	private static Position spawnOrigin = new Position(48, 144);
	public static Position patrolA;
	public static Position patrolB;
	public static Position productPos;
	public static int hasProduct = 0;
	public static byte normalCount = 0;
	public static byte specialCount = 0;

	public PatrolNpc() {
	}

	public PatrolNpc(int id, byte kind) {
		// The spawn point is offset from spawnOrigin by multiples of 4 on each axis.
		super(spawnOrigin.x + (MathUtil.nextInt(42) << 2), spawnOrigin.y + (MathUtil.nextInt(6) << 2), id, kind);
		if (kind == 51) {
			++specialCount;
		} else {
			++normalCount;
		}

	}

	public final void pickDestination() {
		this.destination = new Position();
		if (!this.seeking) {
			this.moveTo(new Position(spawnOrigin.x + (MathUtil.nextInt(60) << 2), spawnOrigin.y + (MathUtil.nextInt(12) << 2)));
		} else {
			FarmAnimal self = this;
			if (this.type == 52) {
				self.moveTo(patrolA);
			} else {
				self.moveTo(patrolB);
			}
		}

	}

	public final void updateState() {
		if (this.hungry && !this.seeking) {
			// Seeking starts only when type 52 has foodOut[2] or type 51 has foodOut[1]; any other
			// type never starts seeking here.
			if (this.type != 52 || !foodOut[2]) {
				if (this.type != 51 || !foodOut[1]) {
					return;
				}
			}

			this.seeking = true;
		}

	}

	public final void checkArrival() {
		super.checkArrival();
		if (this.seeking && (this.type == 52 && MathUtil.abs(patrolA.x - this.posX) < 20 && MathUtil.abs(patrolA.y - this.posY) < 15 || this.type == 51 && MathUtil.abs(patrolB.x - this.posX) < 20 && MathUtil.abs(patrolB.y - this.posY) < 15)) {
			this.seeking = false;
			this.hungry = false;
			Farm.getInstance();
			Farm.useFood(this.type - 50, this.id);
		}

		// The pause grows with type: 100 + 50 * (type - 50) gives 150 for type 51 and 200 for type
		// 52.
		this.pauseTime = 100 + 50 * (this.type - 50);
	}
}
