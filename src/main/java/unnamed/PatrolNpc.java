package unnamed;

public final class PatrolNpc extends FarmAnimal {
	public static int spawnCount = 0;
	private static Position spawnOrigin = new Position(48, 144);
	public static Position patrolA;
	public static Position patrolB;
	public static Position extraPos;
	public static byte normalCount = 0;
	public static byte specialCount = 0;

	public PatrolNpc() {
	}

	public PatrolNpc(int id, byte kind) {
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
			if (this.kind == 52) {
				self.moveTo(patrolA);
			} else {
				self.moveTo(patrolB);
			}
		}

	}

	public final void updateState() {
		if (this.hungry && !this.seeking) {
			if (this.kind != 52 || !unlocked[2]) {
				if (this.kind != 51 || !unlocked[1]) {
					return;
				}
			}

			this.seeking = true;
		}

	}

	public final void checkArrival() {
		super.checkArrival();
		if (this.seeking && (this.kind == 52 && MathUtil.abs(patrolA.x - this.posX) < 20 && MathUtil.abs(patrolA.y - this.posY) < 15 || this.kind == 51 && MathUtil.abs(patrolB.x - this.posX) < 20 && MathUtil.abs(patrolB.y - this.posY) < 15)) {
			this.seeking = false;
			this.hungry = false;
			Farm.getInstance();
			Farm.reportFed(this.kind - 50, this.team);
		}

		this.pauseTime = 100 + 50 * (this.kind - 50);
	}
}
