package unnamed;

// a tile point; a shop-item requirement (type, id, amount); a sprite-def child (itemId, count); an icon id
public final class ItemRequirement {
	/**
	 * Which fields are used depends on the role; a point uses only x and y.
	 */
	public int x;
	public int y;
	public byte type;
	public short id;
	public byte amount;
	public byte itemId;
	public byte count;

	public ItemRequirement() {
	}

	public ItemRequirement(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public ItemRequirement(int x, int y, short id) {
		this.x = x;
		this.y = y;
		this.id = id;
	}
}
