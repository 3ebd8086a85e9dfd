package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

// The world screen: fetches the tables it lacks one by one, joins the world map (50), shows it (or, in state 11,
// the house entered) and lets the player walk; its buses come to the stop and take the player to the next map.
public final class WorldScreen extends CommandMenu {
	private static WorldScreen instance;
	// the players on the map (GameWorld's): Integer id -> PlayerInfo
	public Hashtable entities = new Hashtable();
	// the world map to be on: the start map, then where the bus went
	private int worldMap = -1;
	/**
	 * joining means a move to worldMap was sent and no answer has come yet; it keeps download()
	 * from sending it again each frame.
	 */
	private boolean joining;
	/**
	 * entered means enterMap has run for the current map; paint and input wait for it.
	 */
	private boolean entered;
	// command of the table being fetched, 0 none
	private int waitingFor;
	private int sentX = -1;
	private int sentY = -1;
	/**
	 * The map the boarded bus goes to, joined once that bus is gone.
	 */
	private int destination;
	private PlayerInfo nearPlayer;
	private MapEntity nearItem;
	private MapObject nearHouse;
	private final Command menuCommand;
	private final Command playerCommand;
	private final Command busCommand;
	private final Command pickCommand = new Command("Nhặt", new Action(8));
	private final Command houseCommand = new Command("", new Action(9));

	public static WorldScreen getInstance() {
		if (instance == null) {
			instance = new WorldScreen();
		}
		return instance;
	}

	private WorldScreen() {
		this.menuCommand = new Command("Menu", new Action(0));
		this.playerCommand = new Command("", new Action(6));
		this.busCommand = new Command("Xe buýt", new Action(7));
	}

	// enters the world (after login, -35, state 8); the world map is joined again when the player was elsewhere
	public void show() {
		this.leftCommand = this.menuCommand;
		// A different map under us means enterMap must run again before the screen counts as
		// shown.
		if (MapData.mapId != this.worldMap) {
			this.entered = false;
		}
		this.onShow();
	}

	// back to the world screen (state 9)
	public void reopen() {
		this.show();
	}

	// GameWorld.setPlayers: a map was joined
	void onJoined(int map) {
		// Only the world map's join or a house ends the wait; any other map joined leaves joining
		// as it is. entered drops so the new map is set up afresh.
		if (map == this.worldMap || GameMidlet.state == 11) {
			this.joining = false;
			this.entered = false;
		}
	}

	private void join(int map) {
		// Setting worldMap first keeps download() aiming at this map until it is the one joined.
		this.worldMap = map;
		this.joining = true;
		this.entered = false;
		GameSender.getInstance().sendMove(map, 0);
	}

	// one missing table at a time, then the map; true once the world map is shown
	private boolean download() {
		if (!NetworkState.getInstance().isOnline()) {
			// the link dropped: the map and what was asked went with it
			MapData.mapId = -1;
			this.waitingFor = 0;
			this.joining = false;
			return false;
		}
		// A request in flight blocks every other step until its table is stored, so at most one is
		// asked at a time.
		if (this.waitingFor != 0) {
			if (!this.arrived(this.waitingFor)) {
				return false;
			}
			if (this.waitingFor != -40 && this.waitingFor != -41) {
				// the "Đang cập nhật dữ liệu.." box of that request
				GameCanvas.closeDialog();
			}
			this.waitingFor = 0;
		}
		// Each call takes at most one step, in this order: the five tables, the start map, the
		// join, the map's data, then its setup. A table is asked for again whenever it is null.
		GameRequestSender sender = GameRequestSender.getInstance();
		if (ServerDataStore.regions == null) {
			this.waitingFor = -15;
			sender.requestRegions();
		} else if (ServerDataStore.mobTable == null) {
			this.waitingFor = -16;
			sender.requestItems();
		} else if (ServerDataStore.spriteDefs == null) {
			this.waitingFor = -40;
			sender.requestSpriteDefs();
		} else if (ServerDataStore.mapObjects == null) {
			this.waitingFor = -41;
			sender.requestMapObjects();
		} else if (ServerDataStore.itemEntries == null) {
			this.waitingFor = -37;
			sender.requestItemInfo();
		} else if (this.worldMap == -1) {
			// the start map comes with the routes (-11)
			this.worldMap = ServerDataStore.homeId;
		} else if (MapData.mapId != this.worldMap && GameMidlet.state != 11) {
			if (!this.joining) {
				this.join(this.worldMap);
			}
		} else if (ServerDataStore.getMap(MapData.mapId) == null) {
			this.waitingFor = -14;
			sender.requestMapData((short) MapData.mapId);
		} else if (!this.entered) {
			this.enterMap();
		}
		return this.entered && this.waitingFor == 0;
	}

	private boolean arrived(int command) {
		switch (command) {
		case -15:
			return ServerDataStore.regions != null;
		case -16:
			return ServerDataStore.mobTable != null;
		case -40:
			return ServerDataStore.spriteDefs != null;
		case -41:
			return ServerDataStore.mapObjects != null;
		case -37:
			return ServerDataStore.itemEntries != null;
		// Any other command, -14 included, waits for the current map's data.
		default:
			return ServerDataStore.getMap(MapData.mapId) != null;
		}
	}

	// the joined map's tiles, objects, players and buses
	private void enterMap() {
		int map = MapData.mapId;
		MapData.load(ServerDataStore.getMap(map));
		// Only this map's objects are kept, in the order of the -41 table.
		MapData.objects.removeAllElements();
		for (int i = 0; i < ServerDataStore.mapObjects.size(); i++) {
			MapObject o = (MapObject) ServerDataStore.mapObjects.elementAt(i);
			if (o.mapId == map) {
				MapData.objects.addElement(o);
			}
		}
		MapData.render(MapData.objects);
		MapData.actors.removeAllElements();
		for (java.util.Enumeration e = this.entities.elements(); e.hasMoreElements();) {
			Object p = e.nextElement();
			// The own player stays out of actors; WorldView updates and draws it separately when
			// it is not there.
			if (p != GameMidlet.player) {
				MapData.actors.addElement(p);
			}
		}
		MapData.selected = null;
		// a bus for each route from this map; it comes in at the right edge and stops at the stop
		Vector buses = new Vector();
		for (int i = 0; i < ServerDataStore.busRoutes.size(); i++) {
			MapData route = (MapData) ServerDataStore.busRoutes.elementAt(i);
			// At most 3 buses; a bus's number is its place among this map's routes, the same count
			// routeTo makes.
			if (route.id == map && buses.size() < 3) {
				buses.addElement(new Bus((byte) buses.size()));
			}
		}
		GameWorld.buses = new Bus[buses.size()];
		buses.copyInto(GameWorld.buses);
		GameWorld.cellSize = MapData.cellSize;
		GameWorld.colIndex = MapData.mapWidth;
		Bus.stop = new BusStop();
		// a braking bus halts about 6 px before this
		Bus.stop.value = this.stopX() + 6;
		GameCanvas.hud.setMode(map);
		GameCanvas.hud.centre();
		// The arrival cell counts as already sent, so no move goes out until the player steps
		// elsewhere.
		this.sentX = GameMidlet.player.posX;
		this.sentY = GameMidlet.player.posY;
		this.entered = true;
	}

	// within a cell of the player each way
	private static boolean near(int x, int y) {
		// A square, not a circle: with cellSize 16, anything up to 16 px off on both axes is near.
		return Math.abs(x - GameMidlet.player.posX) <= MapData.cellSize && Math.abs(y - GameMidlet.player.posY) <= MapData.cellSize;
	}

	private int stopX() {
		// The middle of the stop column: column 10 with 16 px cells gives 168.
		return ServerDataStore.stopColumn * MapData.cellSize + MapData.cellSize / 2;
	}

	// the map a bus of this map goes to
	private int routeTo(int bus) {
		for (int i = 0, n = 0; i < ServerDataStore.busRoutes.size(); i++) {
			MapData route = (MapData) ServerDataStore.busRoutes.elementAt(i);
			if (route.id == MapData.mapId && n++ == bus) {
				return route.value;
			}
		}
		// A bus number past this map's routes gives worldMap back.
		return this.worldMap;
	}

	public void update() {
		if (!this.download()) {
			return;
		}
		PlayerInfo me = GameMidlet.player;
		GameCanvas.hud.update();
		for (int i = 0; i < GameWorld.buses.length; i++) {
			if (GameWorld.buses[i].active) {
				GameWorld.buses[i].update();
			}
		}
		// owner set means the player rides a bus: no step is sent and no fire key is offered.
		if (GameWorld.owner != null) {
			// the bus has gone: the player gets off at its destination
			if (!GameWorld.buses[me.lane].active) {
				this.join(this.destination);
			}
			this.rightCommand = null;
			return;
		}
		// the position goes to the server when a step ends (-66: the map, the cell, the facing)
		if (me.posX == me.targetX && me.posY == me.targetY && (me.posX != this.sentX || me.posY != this.sentY)) {
			this.sentX = me.posX;
			this.sentY = me.posY;
			MapObject at = new MapObject();
			at.spriteIndex = (short) MapData.mapId;
			at.x = me.posX;
			at.y = me.posY;
			// Only two facings are sent: LEFT, or 0 for any other.
			at.alpha = me.direction == MovingActor.LEFT ? MovingActor.LEFT : 0;
			GameRequestSender.getInstance().sendMoveTo(at);
			GameController.pickDrop(me);
		}
		// the fire key: the player next to us, else an item lying there, else a house's door (an object whose -41
		// byte is its number; in a house, state 11, its way out), else the bus at the stop
		this.nearPlayer = null;
		this.nearItem = null;
		// The last item near wins, as does the last door below.
		for (int i = 0; i < GameWorld.items.size(); i++) {
			MapEntity e = (MapEntity) GameWorld.items.elementAt(i);
			if (e.partId == -1 && near(e.posX, e.posY)) { // a part (89) is picked by standing on it
				this.nearItem = e;
			}
		}
		this.nearHouse = null;
		for (int i = 0; i < MapData.objects.size(); i++) {
			MapObject o = (MapObject) MapData.objects.elementAt(i);
			if (o.state != 0 && near(o.x + MapData.cellSize / 2, o.y + MapData.cellSize / 2)) {
				this.nearHouse = o;
			}
		}
		this.houseCommand.caption = GameMidlet.state == 11 ? "Ra ngoài" : "Vào nhà";
		// Players count within 1.5 cells, measured across plus down (24 px at 16 px cells); a tie
		// goes to the later one.
		int best = MapData.cellSize * 3 / 2;
		for (int i = 0; i < MapData.actors.size(); i++) {
			Object o = MapData.actors.elementAt(i);
			if (o instanceof PlayerInfo) {
				PlayerInfo p = (PlayerInfo) o;
				int d = Math.abs(p.posX - me.posX) + Math.abs(p.posY - me.posY);
				if (d <= best) {
					best = d;
					this.nearPlayer = p;
				}
			}
		}
		// Fire key order: player, item, door, bus.
		if (this.nearPlayer != null) {
			this.playerCommand.caption = this.nearPlayer.name;
			this.rightCommand = this.playerCommand;
		} else if (this.nearItem != null) {
			this.rightCommand = this.pickCommand;
		} else if (this.nearHouse != null) {
			this.rightCommand = this.houseCommand;
		} else if (GameWorld.buses.length > 0 && me.posY / MapData.cellSize == GameWorld.rowIndex - 1 && Math.abs(me.posX - this.stopX()) <= MapData.cellSize) {
			this.rightCommand = this.busCommand;
		} else {
			this.rightCommand = null;
		}
	}

	public void handleInput() {
		super.handleInput();
		if (this.entered) {
			GameCanvas.hud.handleInput();
			// No walking while riding.
			if (GameWorld.owner == null) {
				GameMidlet.player.updateInput();
			}
		}
	}

	public void paint(Graphics g) {
		if (!this.entered) {
			Ui.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, g);
			GameCanvas.font.drawText(g, "Đang cập nhật dữ liệu..", GameCanvas.centerX, GameCanvas.centerY, 2);
		} else {
			MapData.paint(g);
			int ts = CommandMenu.tileSize;
			// Item cells times tileSize land in the camera-shifted space, which is undone below.
			g.translate(-CommandMenu.cameraX, -CommandMenu.cameraY);
			for (int i = 0; i < GameWorld.items.size(); i++) {
				MapEntity item = (MapEntity) GameWorld.items.elementAt(i);
				g.drawImage(ServerDataStore.getImage(item.id), item.posX * ts, item.posY * ts, Graphics.HCENTER | Graphics.VCENTER);
			}
			for (int i = 0; i < GameWorld.buses.length; i++) {
				if (GameWorld.buses[i].active) {
					GameWorld.buses[i].render(g);
				}
			}
			g.translate(CommandMenu.cameraX, CommandMenu.cameraY);
			GameCanvas.hud.paintTop(g);
			GameCanvas.paintPopups(g);
		}
		super.paint(g);
	}

	private void perform(int action) {
		switch (action) {
		case 0: {
			Vector menu = new Vector();
			menu.addElement(new Command("Nông trại", new Action(1)));
			menu.addElement(new Command("Trò chơi", new Action(2)));
			menu.addElement(new Command("Cửa hàng", new Action(3)));
			menu.addElement(new Command("Trò chuyện" + (ScreenBase.unreadCount > 0 ? " (" + ScreenBase.unreadCount + ")" : ""), new Action(4)));
			menu.addElement(new Command("Cá nhân", new Action(5)));
			GameCanvas.popupMenu.showMenu(menu, 0);
			break;
		}
		case 1:
			// The farm is map 25.
			GameSender.getInstance().sendMove(25, 0);
			break;
		case 2:
			LobbyManager.getInstance().chooseGame();
			break;
		case 3: {
			// the shops, one a category; each is a map of its own
			Vector menu = new Vector();
			for (int i = 0; i < PlayerMenu.tabs.length; i++) {
				// Shop actions start at 20, so the tab number comes back as action - 20.
				menu.addElement(new Command(PlayerMenu.tabNames[i], new Action(20 + PlayerMenu.tabs[i])));
			}
			GameCanvas.popupMenu.showMenu(menu, 0);
			break;
		}
		case 4:
			ChatScreen.getCurrent().onShow();
			break;
		case 5:
			PlayerMenu.open(null);
			break;
		case 6:
			PlayerMenu.open(this.nearPlayer);
			break;
		case 7: {
			Vector menu = new Vector();
			for (int i = 0; i < GameWorld.buses.length; i++) {
				menu.addElement(new Command("Đi khu " + this.routeTo(i), new Action(10 + i)));
			}
			GameCanvas.popupMenu.showMenu(menu, 0);
			break;
		}
		case 8:
			// The item leaves the list at once, without waiting for the server.
			GameRequestSender.getInstance().requestPickItem(this.nearItem.value);
			GameWorld.items.removeElement(this.nearItem);
			break;
		case 9:
			if (GameMidlet.state == 11) {
				GameController.getInstance().sendRequest(9);
			} else {
				GameRequestSender.getInstance().requestEnterHouse(this.nearHouse.state);
			}
			break;
		default: {
			if (action >= 20) {
				ShopMenu.getInstance().enter(action - 20);
				return;
			}
			// aboard bus (action - 10): it comes, stops and takes the player along
			PlayerInfo me = GameMidlet.player;
			me.lane = action - 10;
			// The destination is fixed on boarding; update() joins it once the bus is gone.
			this.destination = this.routeTo(me.lane);
			GameWorld.buses[me.lane].enqueue((byte) 1, me);
		}
		}
	}

	private static final class Action implements Callback {
		private final int action;

		Action(int action) {
			this.action = action;
		}

		public void run() {
			WorldScreen.getInstance().perform(this.action);
		}
	}
}
