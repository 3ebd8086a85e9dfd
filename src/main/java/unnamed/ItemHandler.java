package unnamed;

// Leaves the shop map (ShopMenu.endShop): the world's state (8), whose screen joins again the map left (mapId)
public final class ItemHandler {
	private static ItemHandler instance;

	public static ItemHandler getInstance() {
		if (instance == null) {
			instance = new ItemHandler();
		}
		return instance;
	}

	public void handle(int mapId, int sub) {
		GameController.status = -1;
		GameController.getInstance().sendRequest(8);
	}
}
