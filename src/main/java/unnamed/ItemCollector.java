/*
 * Farm animal of type 50 that either follows feed or stays near one leader. The instance whose id
 * equals the static targetId starts at a random spot and moves on its own, while the others pick
 * points around the leader's current position. A hungry instance, while Farm.feeds is not empty,
 * walks to a random feed item. On arrival within 2 units it eats the item: the item is removed
 * from both the feed list and the map objects, and the food use is reported. instanceCount counts
 * every instance built with an id.
 */
package unnamed;

public final class ItemCollector extends FarmAnimal {
	public static int targetId = 0;
	public static int spawnCount = 0;
	public static int instanceCount = 0;
	public static Position productPos;
	public static int hasProduct = 0;

	public ItemCollector() {
	}

	public ItemCollector(int id) {
		super(0, 0, id, (byte)50);
		++instanceCount;
		this.destination = new Position();
		// The leader gets x from 312 and y from 72, each plus a multiple of 4; position, target
		// and destination are set equal, so it starts standing still.
		if (targetId == id) {
			Position startPos = this.destination;
			int startX = 312 + (MathUtil.nextInt(126) << 2);
			startPos.x = startX;
			this.targetX = startX;
			this.posX = startX;
			Position samePos = this.destination;
			int startY = 72 + (MathUtil.nextInt(24) << 2);
			samePos.y = startY;
			this.targetY = startY;
			this.posY = startY;
		} else {
			this.pickDestination();
			// Followers first pick a spot near the leader from their initial (0, 0) position; if
			// that position is not walkable they request a random spot instead. Either way, they
			// are then placed directly at the destination.
			if (!MapData.isWalkable(this.posX, this.posY)) {
				this.moveTo(new Position(24 + (MathUtil.nextInt(126) << 2), 48 + (MathUtil.nextInt(24) << 2)));
			}

			this.posX = this.targetX = this.destination.x;
			this.posY = this.targetY = this.destination.y;
		}

	}

	public final void update() {
		super.update();
	}

	public final void updateTimer() {
		super.updateTimer();
		// While the leader is not seeking food, its countdown is capped at 150.
		if (!this.seeking && this.id == targetId && this.countdown > 150) {
			this.countdown = 150;
		}

	}

	public final void pickDestination() {
		if (this.seeking || targetId != this.id) {
			Position target = new Position();
			int count = Farm.feeds.size();
			FeedItem feed;
			// Any seeking instance goes here when feed exists, including the leader, because the
			// outer test lets seeking through; it walks at speed 2 to a random feed.
			if (this.seeking && count > 0) {
				feed = (FeedItem)Farm.feeds.elementAt(MathUtil.nextInt(count));
				target.x = feed.posX;
				target.y = feed.posY;
				this.moveSpeed = 2;
				this.moveTo(target);
			} else {
				count = MapData.actors.size();

				// stay near the collector that belongs to targetId
				for (int i = 0; i < count; ++i) {
					MovingActor actor;
					// Only an ItemCollector whose id equals targetId counts as the leader; if none
					// is found, target keeps its default-constructed Position.
					if ((actor = (MovingActor)MapData.actors.elementAt(i)) instanceof ItemCollector && actor.id == targetId) {
						target = new Position(actor.posX, actor.posY);
						break;
					}
				}

				if (!MapData.isWalkable(this.posX, this.posY)) {
					this.moveToTarget();
				} else {
					// Picks a point offset from the leader on each axis by -48 plus a multiple of
					// 4.
					this.moveTo(new Position(target.x - 48 + (MathUtil.nextInt(24) << 2), target.y - 48 + (MathUtil.nextInt(24) << 2)));
				}
			}
		} else {
			this.moveToTarget();
		}
	}

	public final void updateState() {
		if (Farm.feeds.size() == 0) {
			this.seeking = false;
		} else if (this.hungry && !this.seeking) {
			this.seeking = true;
		}

	}

	public final void checkArrival() {
		int count = Farm.feeds.size();
		FeedItem feed;
		if (this.hungry && this.seeking && count > 0) {
			for (int i = 0; i < count; ++i) {
				// A feed counts as reached within 2 units on both axes; only the first match is
				// eaten, and the break stops the loop over the list just shrunk.
				if (MathUtil.abs((feed = (FeedItem)Farm.feeds.elementAt(i)).posX - this.posX) <= 2 && MathUtil.abs(feed.posY - this.posY) <= 2) {
					Farm.feeds.removeElement(feed);
					MapData.objects.removeElement(feed);
					this.hungry = false;
					this.seeking = false;
					this.moveSpeed = 1;
					Farm.getInstance();
					Farm.useFood(this.type - 50, this.id);
					break;
				}
			}
		}

		super.checkArrival();
		// pauseTime is forced to 100 after the parent's arrival handling, overriding whatever it
		// set.
		this.pauseTime = 100;
	}

}
