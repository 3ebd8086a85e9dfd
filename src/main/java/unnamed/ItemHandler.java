package unnamed;

// Leaves the shop map: back to the map it was entered from (ShopMenu.endShop)
public final class ItemHandler {
	private static ItemHandler instance;

	public static ItemHandler getInstance() {
		if (instance == null) {
			instance = new ItemHandler();
		}
		return instance;
	}

	public void handle(int mapId, int sub) {
		if (mapId != -1) {
			GameSender.getInstance().sendMove(mapId, sub);
		}
	}
}
