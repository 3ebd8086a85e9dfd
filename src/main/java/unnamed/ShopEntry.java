package unnamed;

// A buyable entry of a server list: the item and its icon (ServerDataStore.getImage)
public final class ShopEntry {
	public int itemId;
	/**
	 * The icon is looked up by its own id, which may differ from itemId.
	 */
	public int iconId;

	public ShopEntry(int itemId, int iconId) {
		this.itemId = itemId;
		this.iconId = iconId;
	}
}
