package main;

import static org.junit.Assert.*;

import java.io.*;

import javax.microedition.lcdui.*;

import org.junit.*;
import org.junit.runners.MethodSorters;

import unnamed.*;

/**
 * Name order: digits sort before "_", so c1_house runs before c_otherPlayer, and e1..e4 run before
 * e_mapEdges. Each test starts where the last one left the player (b_walk at 156,156; d_bus on map
 * 2).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldTest {
	static PlayerInfo me;

	@BeforeClass
	public static void login() throws Exception {
		Client.login("an", "123456");
		me = GameMidlet.player;
		assertTrue(Client.until(new Client.Check() {
			public boolean holds() {
				// Login is done only when map 1 has its 6 objects and the player is registered in
				// the world.
				return MapData.mapId == 1 && MapData.objects.size() == 6 && GameWorld.findPlayer(me.id) == me;
			}
		}));
		assertTrue(Client.boxText().startsWith("Tên: an"));
		// Closes the greeting box.
		Client.key(Canvas.KEY_NUM5);
		assertEquals("", Client.boxText());
	}

	/**
	 * True once the player stands still at (x, y), with position and walk target both there.
	 */
	static boolean at(final int x, final int y) throws Exception {
		return Client.until(new Client.Check() {
			public boolean holds() {
				return me.posX == x && me.posY == y && me.targetX == x && me.targetY == y;
			}
		});
	}

	// after login the town (map 1) is shown from the downloaded tables, tiles and objects, and paints
	@Test
	public void a_townShown() throws Exception {
		assertSame(WorldScreen.getInstance(), GameCanvas.currentScreen);
		assertEquals(15, ServerDataStore.regions.length);
		assertEquals(14, ServerDataStore.mobTable.length);
		assertEquals(4, ServerDataStore.spriteDefs.size());
		assertEquals(19, ServerDataStore.mapObjects.size());
		assertEquals(2, ServerDataStore.itemEntries.size());
		assertEquals(30, MapData.mapWidth);
		// tileAt takes pixels and tiles are 24 px, so (6 * 24, 4 * 24) is column 6, row 4.
		assertEquals(1, MapData.tileAt(6 * 24, 4 * 24));
		assertEquals(2, MapData.tileAt(0, 9 * 24));
		MapObject first = (MapObject) MapData.objects.firstElement(), last = (MapObject) MapData.objects.lastElement();
		assertEquals(48, first.y);
		assertEquals(12 * 24, last.x);
		assertEquals(8 * 24, last.y);
		// 132 = 5 * 24 + 12 and 156 = 6 * 24 + 12, so players stand at tile centres.
		assertEquals(132, me.posX);
		assertEquals(156, me.posY);
		// Painting once must release the splash image.
		GameCanvas.instance.paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
		assertNull(Client.field(null, SplashScreen.class, "imageLit"));
	}

	// a step right is taken and sent: another game on the map gets it (-66); a step up into water is refused
	@Test
	public void b_walk() throws Exception {
		// A second connection, logged in as "bo" and joined to map 1, receives the moves this game
		// sends.
		java.net.Socket s = Client.socket();
		// Reads give up after 10 seconds instead of hanging when no -66 comes.
		s.setSoTimeout(10000);
		DataOutputStream o = new DataOutputStream(s.getOutputStream());
		Client.send(o, -4, Client.bytes("bo", "1234", (byte) 0));
		Client.send(o, 50, Client.bytes((byte) 1, (byte) 0, (short) 0, (short) 0));
		assertTrue(Client.until(() -> actor("bo") != null));
		Client.key(Canvas.KEY_NUM6);
		// One step right is one tile: 132 + 24 = 156.
		assertTrue(at(156, 156));
		DataInputStream in = new DataInputStream(s.getInputStream()), m;
		// Skips -66 messages about other players until one about this player arrives.
		do {
			m = Client.next(in, -66);
		} while (m.readInt() != me.id);
		assertEquals(1, m.readByte());
		assertEquals(me.id, m.readInt());
		assertEquals("an", m.readUTF());
		// A count byte, then that many two-byte values.
		m.skipBytes(2 * m.readByte());
		assertEquals(156, m.readShort());
		assertEquals(156, m.readShort());
		s.close();
		Client.key(Canvas.KEY_NUM2);
		Client.frames(10);
		// The tile above is water, so after 10 frames the player has not moved.
		assertTrue(at(156, 156));
	}

	// Lan, sent in the 50 reply, stands on the map where the server put her
	@Test
	public void c_otherPlayer() {
		PlayerInfo lan = GameWorld.findPlayer(99999);
		assertEquals("Lan", lan.name);
		assertEquals(204, lan.posX);
		assertEquals(156, lan.posY);
		assertTrue(MapData.actors.contains(lan));
	}

	static boolean fire(String caption) {
		unnamed.Command c = WorldScreen.getInstance().rightCommand;
		return c != null && caption.equals(c.caption);
	}

	// at a house's door the fire key enters (-65): state 11 joins the inside (21); its door leads out (state 9), where
	// the mode-21 join registers ShopFlow, and he stands where he was
	@Test
	public void c1_house() throws Exception {
		// (84, 84) is at the house door, where "Vào nhà" is offered.
		me.setPosition(84, 84);
		assertTrue(Client.until(() -> fire("Vào nhà")));
		Client.key(Canvas.KEY_NUM5);
		assertTrue(Client.until(() -> MapData.mapId == 21 && MapData.objects.size() == 1 && GameMidlet.state == 11));
		me.setPosition(132, 204);
		assertTrue(Client.until(() -> fire("Ra ngoài")));
		Client.key(Canvas.KEY_NUM5);
		assertTrue(Client.until(() -> MapData.mapId == 1 && GameMidlet.state == 9 && ModeManager.mode == 1));
		assertTrue(ServerMessageHandler.getInstance().screen instanceof ShopFlow);
		assertTrue(at(84, 84));
	}

	// at the stop the bus is called, comes, stops, takes the player and leaves for map 2
	@Test
	public void d_bus() throws Exception {
		me.setPosition(300, 204);
		assertTrue(Client.until(new Client.Check() {
			public boolean holds() {
				return WorldScreen.getInstance().rightCommand != null;
			}
		}));
		assertEquals("Xe buýt", WorldScreen.getInstance().rightCommand.caption);
		Client.key(Canvas.KEY_NUM5);
		Client.key(Canvas.KEY_NUM5);
		final Bus bus = GameWorld.buses[0];
		assertTrue(bus.active);
		assertTrue(Client.until(new Client.Check() {
			public boolean holds() {
				return GameWorld.owner == me;
			}
		}));
		// The bus stops within 30 px of the player's x, which is 300.
		assertEquals(300, (Integer) Client.field(Bus.class, bus, "posX"), 30);
		assertTrue(Client.until(new Client.Check() {
			public boolean holds() {
				return !bus.active && MapData.mapId == 2 && MapData.objects.size() == 12;
			}
		}));
		// After the ride the player stands at the same place on map 2.
		assertTrue(at(300, 204));
		assertNull(GameWorld.owner);
	}

	// the world menu's "Cửa hàng", "Quần áo": state 9 joins the shop's map (mode 58); "Mua đồ" opens the panel; "Đóng"
	// closes it, then leaves the shop for the world (state 8) where he was
	@Test
	public void e1_shopMap() throws Exception {
		// -6 opens the world menu; down twice and fire twice pick "Cửa hàng", then "Quần áo".
		Client.keys(-6, 56, 56, 53, 53);
		assertTrue(Client.until(() -> TradeSession.activeId == 58 && MapData.mapId == 58 && "".equals(box())));
		assertSame(ShopMenu.instance, GameCanvas.currentScreen);
		assertEquals(9, GameMidlet.state);
		assertEquals(1, GameController.shopCategory);
		Client.key(-6);
		assertEquals("Mua", ShopMenu.instance.rightCommand.caption);
		// The first -7 closes the panel and the second leaves the shop.
		Client.keys(-7, -7);
		assertTrue(Client.until(() -> MapData.mapId == 2 && GameMidlet.state == 8 && GameCanvas.currentScreen == WorldScreen.getInstance()));
		assertEquals(-1, GameController.shopCategory);
		assertTrue(at(300, 204));
	}

	/**
	 * Turns boxText's checked exception into an unchecked one, so it can be used inside the
	 * lambdas.
	 */
	static String box() {
		try {
			return Client.boxText();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static PlayerInfo actor(String name) {
		for (Object p : MapData.actors) {
			if (name.equals(((PlayerInfo) p).name)) {
				return (PlayerInfo) p;
			}
		}
		return null;
	}

	// another game on this map: its arrival shows, its step walks there, its leaving takes it away
	@Test
	public void e2_otherPlayer() throws Exception {
		java.net.Socket s = Client.socket();
		DataOutputStream o = new DataOutputStream(s.getOutputStream());
		Client.send(o, -4, Client.bytes("binh", "123456", (byte) 0));
		Client.send(o, 50, Client.bytes((byte) 2, (byte) 0, (short) 0, (short) 0));
		assertTrue(Client.until(() -> actor("binh") != null && actor("binh").posX == 132));
		Client.send(o, -66, Client.bytes((short) 2, (byte) 6, (byte) 6, (byte) 0));
		// The target is set first and the position follows, so the move is walked, not jumped.
		assertTrue(Client.until(() -> actor("binh").targetX == 156 && actor("binh").posX < 156));
		assertTrue(Client.until(() -> actor("binh").posX == 156));
		s.close();
		// Closing the connection takes binh off the map.
		assertTrue(Client.until(() -> actor("binh") == null));
	}

	// leaving the game rooms: state 9 joins again the map they were entered from (its items come again)
	@Test
	public void e3_backFromRooms() throws Exception {
		Client.keys(-6, 56, 53, 53);
		assertTrue(Client.until(() -> GameCanvas.currentScreen == LobbyManager.getInstance() && "".equals(box())));
		// Emptied so that a size of 1 shows the rejoin sent the items again.
		GameWorld.items.removeAllElements();
		Client.key(-7);
		assertTrue(Client.until(() -> GameMidlet.state == 9 && GameWorld.items.size() == 1));
		assertTrue(ServerMessageHandler.getInstance().screen instanceof CharacterSelect);
		assertSame(WorldScreen.getInstance(), GameCanvas.currentScreen);
	}

	// an item lying next to the player: the fire key picks it (-67), the server pays it (-33)
	@Test
	public void e4_pickItem() throws Exception {
		me.setPosition(228, 204);
		int xu = me.money[0];
		assertTrue(Client.until(() -> fire("Nhặt")));
		Client.key(Canvas.KEY_NUM5);
		// The pick pays 200 xu.
		assertTrue(Client.until(() -> me.money[0] == xu + 200));
		assertTrue(GameWorld.items.isEmpty());
	}

	// tiles outside the map (also just left/above: -1 / 24 == 0) are -1 and blocked; ground and plot walk
	@Test
	public void e_mapEdges() {
		assertEquals(4, MapData.tileAt(0, 0));
		assertEquals(0, MapData.tileAt(30 * 24 - 1, 8 * 24));
		// Java's integer division truncates toward zero, so -1 / 24 is 0; pixels just left of or
		// above the map must be caught before dividing.
		assertEquals(-1, MapData.tileAt(-1, 8 * 24));
		assertEquals(-1, MapData.tileAt(24, -1));
		assertEquals(-1, MapData.tileAt(30 * 24, 8 * 24));
		assertEquals(-1, MapData.tileAt(24, 12 * 24));
		assertFalse(MapData.isWalkable(-1, 8 * 24));
		assertTrue(MapData.isWalkable(24, 8 * 24));
		// On the tile at column 1, row 8 (pixels 24, 8 * 24), tile 51 can be walked on and tile 39
		// cannot.
		MapData.setTile(1, 8, (byte) 51);
		assertTrue(MapData.isWalkable(24, 8 * 24));
		MapData.setTile(1, 8, (byte) 39);
		assertFalse(MapData.isWalkable(24, 8 * 24));
	}

	// -16's three record kinds with gaps in the ids; -41 and -15 with more than 127 records
	@Test
	public void f_tables() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.writeShort(3);
		o.writeShort(0); o.writeInt(800); o.writeShort(2); o.writeShort(-1); o.writeUTF("Áo"); o.write(new byte[] {1, 20, 0, 3}); o.writeShort(0);
		for (int i = 0; i < 15; i++) { o.writeShort(2); o.writeShort(0); }
		o.writeShort(2); o.writeInt(900); o.writeShort(0); o.writeShort(0); o.writeShort(7);
		o.writeShort(5); o.writeInt(10000); o.writeShort(0); o.writeShort(-2); o.writeUTF("Hoa"); o.writeByte(3); o.writeShort(0);
		WorldPacketHandler h = new WorldPacketHandler();
		h.handleMessage(new Message((byte) -16, b.toByteArray()));
		MobInfo[] t = ServerDataStore.mobTable;
		// Ids 0, 2 and 5 give a table as long as the highest id plus one, with null at ids not
		// sent.
		assertEquals(6, t.length);
		assertNull(t[1]);
		assertSame(t[0], ServerDataStore.getSprite(2));
		assertEquals(20, ServerDataStore.slotOf(2));
		assertEquals(900, t[2].costs[0]);
		assertEquals("Áo", ServerDataStore.describe(t[2]));
		assertNull(ServerDataStore.getSprite(5));
		assertEquals("Hoa", t[5].name);
		// reset empties the buffer, and o keeps writing into it.
		b.reset();
		// 200 records, more than a signed byte holds, so the count must be read as a short.
		o.writeShort(200);
		// % binds before << and << before |, so the last short is column (i % 30) in the high byte
		// and row 11 in the low byte. Record 199 gives column 19, row 11, which is 19 * 24, 11 *
		// 24 in pixels.
		for (int i = 0; i < 200; i++) { o.writeShort(1); o.writeShort(i); o.writeByte(0); o.writeShort(i % 30 << 8 | 11); }
		h.handleMessage(new Message((byte) -41, b.toByteArray()));
		MapObject m = (MapObject) ServerDataStore.mapObjects.lastElement();
		assertEquals(200, ServerDataStore.mapObjects.size());
		assertEquals(199, m.spriteIndex);
		assertEquals(19 * 24, m.x);
		assertEquals(11 * 24, m.y);
		b.reset();
		o.writeShort(200);
		// The top byte 0xc8 (200) becomes x and i % 100 the height: 199 % 100 = 99.
		for (int i = 0; i < 200; i++) { o.writeShort(i); o.writeShort(1000); o.writeInt(0xc8000000 | i % 100); }
		h.handleMessage(new Message((byte) -15, b.toByteArray()));
		assertEquals(200, ServerDataStore.regions.length);
		assertEquals(200, ServerDataStore.regions[199].x);
		assertEquals(99, ServerDataStore.regions[199].height);
	}
}
