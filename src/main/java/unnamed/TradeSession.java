package unnamed;

import java.util.Vector;

import main.GameMidlet;

// The shop map session (map-join 50 in the shop modes 57-59); its left key "Mua đồ" opens the shop panel.
public final class TradeSession implements Callback {
	private static TradeSession instance;
	public static int activeId = -1;
	public Command defaultCommand;
	public Vector players = new Vector();

	public static TradeSession getInstance() {
		if (instance == null) {
			instance = new TradeSession();
		}
		return instance;
	}

	private TradeSession() {
		// The left-key caption; running it calls run() below.
		defaultCommand = new Command("Mua đồ", this);
	}

	public void reset() {
		activeId = -1;
		players.removeAllElements();
	}

	// the 50 reply: room type, result (-1, -2 refused), the player's place and the players there
	public void start(byte roomType, byte result, short x, short y, Vector players) {
		// The controller sees every reply, refused ones too, before the check.
		GameController.getInstance().updateRoom(roomType, result, x, y, players);
		if (result == -1 || result == -2) {
			return;
		}
		// activeId holds the room type of the last accepted join; reset puts it back to -1.
		activeId = roomType;
		// Cleared only on success; a refused join keeps the earlier objects and players.
		MapData.objects.removeAllElements();
		this.players = players;
	}

	public void run() {
		ShopMenu.getInstance().openWithItems(GameMidlet.player);
	}
}
