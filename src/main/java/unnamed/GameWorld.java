package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import main.GameMidlet;

// who and what is on the current map; the map's buses
public final class GameWorld {
	private static GameWorld instance;
	// the world screen; its entities are the players on the map (Integer id -> PlayerInfo, the local one too)
	public WorldScreen game;
	public static Bus[] buses = new Bus[0];
	// the road's row and the column the bus comes in at
	public static int rowIndex;
	public static int colIndex;
	public static int cellSize = MapData.cellSize;
	public static int pendingGift = -1;
	// the local player while a bus takes him away
	public static PlayerInfo owner;
	// MapEntity items lying on the map
	public static Vector items = new Vector();

	public static GameWorld getInstance() {
		if (instance == null) {
			instance = new GameWorld();
			instance.game = WorldScreen.getInstance();
		}
		return instance;
	}

	public static PlayerInfo findPlayer(int id) {
		// The key is a new Integer; Hashtable compares keys by value, so this finds the stored
		// entry.
		return (PlayerInfo) getInstance().game.entities.get(new Integer(id));
	}

	public static void removePlayer(PlayerInfo player) {
		getInstance().game.entities.remove(new Integer(player.id));
		// entities and MapData.actors must stay in step, so a player is removed from both.
		MapData.actors.removeElement(player);
	}

	// the bus stopped with the local player aboard: it takes him along
	public static void setOwner(PlayerInfo player) {
		owner = player;
		player.setState((byte) -1);
	}

	// reply 50: the map joined, where the local player stands, the others on it (PlayerInfo, then MapEntity)
	public static void setPlayers(byte roomType, short x, short y, Vector players) {
		Hashtable entities = getInstance().game.entities;
		// The old players are taken out of actors before entities is cleared, or actors would keep
		// players from the previous map.
		for (Enumeration e = entities.elements(); e.hasMoreElements();) {
			MapData.actors.removeElement(e.nextElement());
		}
		entities.clear();
		items.removeAllElements();
		MapData.mapId = roomType;
		PlayerInfo me = GameMidlet.player;
		me.setPosition(x, y);
		me.setState((byte) 0);
		me.roomRef = new Integer(roomType);
		me.boarded = false;
		me.lane = -1;
		me.sortCards();
		owner = null;
		// The local player goes into entities so findPlayer finds him; move ignores his own id.
		entities.put(new Integer(me.id), me);
		for (int i = 0; i < players.size(); i++) {
			Object o = players.elementAt(i);
			if (o instanceof PlayerInfo) {
				move(((PlayerInfo) o).id, (PlayerInfo) o);
			} else {
				items.addElement(o);
			}
		}
		getInstance().game.onJoined(roomType);
	}

	// another player of the map: a newcomer stands there, one known walks there (his targets, moveMode 2); none: gone
	public static void move(int id, PlayerInfo p) {
		PlayerInfo known = findPlayer(id);
		// The own id is ignored, and so is a null for a player who is not known.
		if (id == GameMidlet.player.id || known == null && p == null) {
			return;
		} else if (p == null) {
			removePlayer(known);
		} else if (known != null) {
			// A known player only gets a new target; his position changes as he walks there.
			known.targetX = p.posX;
			known.targetY = p.posY;
		} else {
			// A newcomer is placed at his spot directly and added to both entities and actors.
			p.moveMode = 2;
			p.setPosition(p.posX, p.posY);
			p.sortCards();
			getInstance().game.entities.put(new Integer(id), p);
			MapData.actors.addElement(p);
		}
	}
}
