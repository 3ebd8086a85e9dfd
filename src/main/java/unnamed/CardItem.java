package unnamed;

// one worn clothing part: id is the MobInfo id
public final class CardItem {
	public short id;
	public byte level;
	public String name;

	/**
	 * Empty item: id, level and name stay 0, 0 and null until set.
	 */
	public CardItem() {
	}

	/**
	 * Only the id is set; level stays 0 and name null.
	 */
	public CardItem(short id) {
		this.id = id;
	}
}
