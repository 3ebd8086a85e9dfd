package unnamed;

// Leaves the shop map (ShopMenu.endShop): the world's state (8), whose screen joins again the map left (mapId)
public final class ShopExit {
	private static ShopExit instance;

	public static ShopExit getInstance() {
		if (instance == null) {
			instance = new ShopExit();
		}
		return instance;
	}

	public void leave(int mapId, int sub) {
		// The shop category is reset to -1 before state 8 is requested.
		GameController.shopCategory = -1;
		GameController.getInstance().sendRequest(8);
	}
}
