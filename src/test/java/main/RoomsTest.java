package main;

import static main.Client.*;
import static org.junit.Assert.*;

import java.io.*;
import java.lang.reflect.Field;
import java.util.*;

import org.junit.*;
import org.junit.runners.MethodSorters;

import unnamed.*;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoomsTest {
	static PlayerInfo me;

	@BeforeClass
	public static void login() throws Exception {
		Client.login("an", "123456");
		me = GameMidlet.player;
		untilBox("Tên:");
		key(53);
		((Random) f(((Vector) f(server, server.getClass(), "areas")).elementAt(4), null, "random")).setSeed(7);
	}

	static Object f(Object o, Class c, String n) {
		try {
			Field x = (c != null ? c : o.getClass()).getDeclaredField(n);
			x.setAccessible(true);
			return x.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static GameState t() {
		return RoomPacketRouter.tableManager;
	}

	static Vector rows(Object l) {
		return (Vector) f(l, ListScreen.class, "rows");
	}

	static int hand() {
		return ((Vector) f(t(), GameState.class, "hand")).size();
	}

	static void menu(int n) throws Exception {
		key(-6);
		for (; n > 0; n--) key(56);
		key(53);
	}

	static void status(final String s) throws Exception {
		assertTrue(s, until(() -> t().status.startsWith(s) && GameCanvas.currentScreen == t()));
	}

	// a message from the server: Byte, Integer and String parts
	static void h(int cmd, Object... p) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		for (Object x : p) {
			if (x instanceof Byte) o.writeByte((Byte) x);
			else if (x instanceof Integer) o.writeInt((Integer) x);
			else o.writeUTF((String) x);
		}
		RoomPacketRouter.instance.handleMessage(new Message2((byte) cmd, b.toByteArray()));
	}

	static void enter(int g) throws Exception {
		LobbyManager.getInstance().chooseGame();
		for (int i = 0; i < g; i++) key(56);
		key(53);
		assertTrue(until(() -> rows(LobbyManager.getInstance()).size() == 3 && GameCanvas.currentScreen == LobbyManager.getInstance()));
		key(53);
		assertTrue(until(() -> GameCanvas.currentScreen == GameRoomManager.getInstance() && GameCanvas.currentDialog == null));
		key(53);
		assertTrue(until(() -> GameCanvas.currentScreen == t() && !GameState.loading));
	}

	// world menu "Trò chơi" -> game, room list, table list, the table joined with its seats and pot
	@Test
	public void a_lobby() throws Exception {
		key(-6);
		key(56);
		key(53);
		enter(0);
		assertEquals("Phòng 2 (loại 1) - 0 người", rows(LobbyManager.getInstance()).elementAt(1));
		Vector r = rows(GameRoomManager.getInstance());
		assertEquals("Bàn 1  0/4  100$", r.elementAt(0));
		assertTrue(((String) r.elementAt(5)).endsWith("(khóa)"));
		assertSame(MainScreen.getInstance(), t());
		assertEquals(100, t().pot);
		assertEquals(4, t().players.size());
		PlayerInfo p = GameState.findPlayer(me.id), b = (PlayerInfo) t().players.elementAt(1);
		assertEquals(me.getMoney(), p.getMoney());
		assertEquals(3, p.cards.size());
		assertTrue(p.ready && b.ready);
		assertEquals(10000, b.getMoney());
		assertEquals(-1, ((PlayerInfo) t().players.elementAt(2)).id);
	}

	// chat both ways, a player joins ready and one leaves, a bet pays, a kick leads back to the table list
	@Test
	public void b_table() throws Exception {
		final String[] bubbles = (String[]) f(t(), GameState.class, "bubbles");
		menu(1);
		InputDialog.prompt = GameCanvas.tradeMenu;
		type("chào");
		assertTrue(until(() -> "chào".equals(bubbles[0])));
		console("say xin chào");
		assertTrue(until(() -> "xin chào".equals(bubbles[1])));
		console("join");
		assertTrue(until(() -> ((PlayerInfo) t().players.elementAt(2)).ready));
		console("leave");
		assertTrue(until(() -> ((PlayerInfo) t().players.elementAt(1)).id == -1));
		int m = me.getMoney();
		console("bet 500");
		assertTrue(until(() -> me.getMoney() == m + 500));
		console("kick");
		assertTrue(untilBox("Bạn bị kick bởi chủ bàn"));
		key(53);
		assertTrue(until(() -> GameCanvas.currentScreen == GameRoomManager.getInstance() && GameCanvas.currentDialog == null));
	}

	// 13-card: deal, a play and a pass, the bot's pass, another's play, all cards played: results, then a notice
	@Test
	public void c_thirteen() throws Exception {
		key(53);
		assertTrue(until(() -> GameState.findPlayer(me.id) != null && !GameState.loading));
		menu(0);
		assertTrue(until(() -> hand() == 13 && t().turnId == me.id));
		menu(0);
		status("Tí bỏ lượt, vòng mới");
		assertEquals(12, hand());
		t().status = "";
		menu(1);
		status("Tí bỏ lượt, vòng mới");
		h(21, (byte) 1, (byte) 1, 900001, (byte) 1, (byte) 5, me.id);
		assertEquals("Tí đánh 1 lá", t().status);
		int m = me.getMoney();
		for (int i = 0; i < 12; i++) {
			key(53);
			key(54);
		}
		menu(0);
		status("an: Nhất +100$");
		assertEquals(0, hand());
		assertFalse(GameState.playing);
		assertEquals(m + 100, me.getMoney());
		console("tip Hết giờ");
		assertTrue(untilBox("Hết giờ"));
		key(53);
	}
}
