package main;

import static org.junit.Assert.*;

import java.lang.reflect.*;
import java.util.*;

import org.junit.*;
import org.junit.runners.MethodSorters;

import unnamed.*;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {
	static final int U = 50, L = 52, C = 53, R = 54, D = 56, X = -7;
	static PlayerInfo me, lan;

	@BeforeClass
	public static void login() throws Exception {
		Client.login("an", "123456");
		me = GameMidlet.player;
		assertTrue(Client.until(() -> (lan = GameWorld.findPlayer(99999)) != null));
		Client.answer("Tên: an");
		Object p = Class.forName("StubPlayer").getConstructor(int.class, String.class).newInstance(99999, "Lan");
		((Hashtable) Client.server.getClass().getField("players").get(Client.server)).put(99999, p);
	}

	static void at(Object s) {
		assertSame(s, GameCanvas.currentScreen);
	}

	static int card(int slot) {
		return ServerDataStore.findCard(slot, me.cards).id;
	}

	static String ids(Vector v) {
		String s = "";
		for (Object o : v)
			s += ((MobInfo) o).itemId + " ";
		return s;
	}

	static String lines() throws Exception {
		return Client.field(InfoPanel.class, null, "lines").toString();
	}

	// shop: items, worn/level refused, bought in lượng and xu, left/right, tab, "Đóng"
	@Test
	public void a_shop() throws Exception {
		me.playerId = 1;
		PlayerMenu.showShop();
		Client.keys(C);
		ShopMenu s = ShopMenu.instance;
		at(s);
		assertEquals("3 9 ", ids(s.items));
		Client.keys(C);
		Client.answer("Bạn đang sử dụng loại này.");
		Client.keys(R, C);
		Client.answer("Bạn chưa đủ cấp độ.");
		me.level = 3;
		Client.keys(C, D, C);
		Client.answer("thành công");
		assertEquals(12, me.money[2]);
		assertEquals(9, card(10));
		Client.keys(L, C, C);
		Client.answer("thành công");
		assertEquals(4000, me.money[0]);
		assertEquals(3, card(10));
		Client.keys(D);
		assertEquals("2 7 ", ids(s.items));
		Client.keys(X);
		at(GameManager.getInstance());
	}

	// on Lan: details, her item bought, transfers (58), follow; own: status, item thrown, looks saved
	@Test
	public void b_playerMenu() throws Exception {
		PlayerMenu.open(lan);
		Client.keys(C);
		Client.answer("Tên: Lan");
		PlayerMenu.open(lan);
		Client.keys(D, C, C);
		Client.answer("thành công");
		assertEquals(1500, me.money[0]);
		assertEquals(8, card(10));
		Client.keys(X);
		PlayerMenu.open(lan);
		Client.keys(D, D, C, C, C);
		Client.answer("Bạn đã tặng Áo thun cho Lan.");
		assertEquals(700, me.money[0]);
		PlayerMenu.getInstance().setMobId((short) 2);
		Client.keys(D, C);
		Client.answer("Bạn đã tặng Áo thun cho Lan.");
		assertEquals(10, me.money[2]);
		PlayerMenu.open(lan);
		Client.keys(U, C);
		Client.answer("Người chơi này không trực tuyến.");
		PlayerMenu.open(null);
		Client.keys(D, C);
		Client.answer("Đang mặc: 3 món");
		PlayerMenu.open(null);
		Client.keys(D, D, C, C);
		Client.answer("Bạn có muốn bỏ món đồ này không ?");
		Client.answer("Bạn đã bỏ Váy hoa.");
		assertEquals(2, me.cards.size());
		Client.keys(X);
		PlayerMenu.open(null);
		Client.keys(U, U, C, D, C, C, U, C);
		Client.frames(2);
		Client.keys(U, C);
		Client.answer("Đã lưu kiểu dáng 6-1-1-1.");
		Client.keys(X, X);
		at(GameManager.getInstance());
	}

	// the gift grid for Lan shows the items; the heart is asked, confirmed, sent and paid
	@Test
	public void c_gift() throws Exception {
		Client.console("money 5000");
		assertTrue(Client.until(() -> me.money[0] == 5700));
		PlayerMenu.open(lan);
		Client.keys(D, D, C);
		Client.frames(1);
		assertEquals("[áo Áo thun, 800 xu, 2 lượng, Cấp độ: 1, Tiền: 5.700$]", lines());
		Client.keys(R, R);
		Client.frames(1);
		assertEquals("[Tên: Heart, Giá: 2.000$, Tiền: 5.700$]", lines());
		Client.keys(C);
		Client.answer("Bạn có muốn tặng trái tim không ?");
		Client.answer("Bạn đã tặng trái tim cho Lan.");
		assertEquals(3700, me.money[0]);
		assertFalse(InfoPanel.active);
	}

	// console request accepted; own one declined, -19 shown; friend screen without callback
	@Test
	public void d_friends() throws Exception {
		Client.console("friend Minh");
		Client.answer("Minh muốn kết bạn với bạn");
		Client.answer("Kết bạn với Minh.");
		PlayerMenu.open(me);
		Client.keys(U, U, C);
		assertTrue(Client.untilBox("an muốn kết bạn với bạn"));
		Client.keys(D, C);
		Client.answer("an không đồng ý kết bạn với bạn.");
		Client.answer("Đã gửi lời mời kết bạn tới an.");
		PlayerMenu.open(null);
		Client.keys(D, D, D, D, C);
		at(FriendScreen.getInstance());
		assertNull(FriendScreen.getInstance().rightCommand);
		assertEquals(1, FriendScreen.friends.size());
		Client.keys(X);
		at(GameManager.getInstance());
	}

	// the panel: a mode sent then reset, the shop and back, "Trở lại", the banner blocking until its OK
	@Test
	public void e_panel() throws Exception {
		PlayerMenu.open(null);
		Client.keys(U, U, C);
		CommandMenu p = GameCanvas.currentScreen;
		Client.keys(C, D, C);
		Client.answer("Chế độ: Không nhận kết bạn.");
		assertEquals(5, PlayerMenu.mode);
		assertEquals("Đóng", p.fireCommand.caption);
		Client.keys(D, D, C, C);
		at(ShopMenu.instance);
		Client.keys(X);
		at(p);
		assertEquals("Trở lại", p.fireCommand.caption);
		Client.keys(X, D, C, D);
		Client.answer("Thế giới hack crack games www.gameportal.example");
		Client.keys(U, C);
		Client.frames(1);
		assertEquals("Trở lại", p.fireCommand.caption);
		Client.keys(X, X);
		at(GameManager.getInstance());
	}

	// which items a category lists per gender and tab: unisex for all, the gift in none
	@Test
	public void f_lists() throws Exception {
		ShopMenu s = ShopMenu.getInstance();
		Field f = ShopMenu.class.getDeclaredField("filter");
		f.setAccessible(true);
		PlayerInfo p = new PlayerInfo();
		String got = "";
		for (int g = 0; g < 3; g++)
			for (int t = 10; t <= 50; t += 10) {
				p.playerId = (byte) g;
				f.setInt(s, t);
				s.open(t < 30 ? 1 : 2, p);
				got += ids(s.items) + "|";
			}
		s.open(3, p);
		assertEquals("3 |2 |1 |4 |5 |3 9 |2 7 |1 |4 |5 |3 8 |2 10 |1 |4 |5 |", got + ids(s.items));
	}

	// purchase checks: worn, level (equal passes), money short in xu and in lượng sends nothing
	@Test
	public void g_checks() throws Exception {
		ShopMenu.buyItem(2);
		Client.answer("Bạn đang sử dụng loại này.");
		me.level = 1;
		ShopMenu.buyItem(5);
		Client.answer("Bạn chưa đủ cấp độ.");
		me.level = 2;
		me.money[0] = 1199;
		me.money[2] = 2;
		ShopMenu.buyItem(5);
		Client.keys(C);
		Client.answer("Bạn không đủ tiền.");
		ShopMenu.buyItem(5);
		Client.keys(D, C);
		Client.answer("Bạn không đủ tiền.");
		Client.frames(20);
		assertNull(ServerDataStore.findCard(50, me.cards));
	}

	// SelectSlotA..D: entry i gives i + 2, the last one 1 (6, 6, 4, 9 entries)
	@Test
	public void h_slots() throws Exception {
		int[] n = {6, 6, 4, 9};
		String got = "";
		for (int j = 0; j < 4; j++) {
			Constructor c = Class.forName("unnamed.SelectSlot" + (char) ('A' + j) + "Action").getDeclaredConstructors()[0];
			c.setAccessible(true);
			Callback a = (Callback) c.newInstance((Object) null);
			for (int i = 0; i < n[j]; i++) {
				GameCanvas.cursor.index = i;
				a.run();
				got += new int[] {PlayerMenu.slotA, PlayerMenu.slotB, PlayerMenu.slotC, PlayerMenu.slotD}[j];
			}
		}
		assertEquals("2345612345612341234567891", got);
	}

	// -24: failed changes nothing; xu/lượng taken; item added or replacing (a variant by its base's slot)
	@Test
	public void i_replies() throws Exception {
		RoomPacketHandler h = new RoomPacketHandler();
		int n = me.cards.size();
		h.handleMessage(new Message2((byte) -24, new byte[] {-1, -1}));
		Client.answer("Giao dịch không thành công.");
		assertEquals(1199, me.money[0]);
		h.handleMessage(new Message2((byte) -24, new byte[] {0, 4, -1, -1, -3, -88, 1}));
		h.handleMessage(new Message2((byte) -24, new byte[] {0, 7, -1, -1, -1, -1, 2}));
		h.handleMessage(new Message2((byte) -24, new byte[] {0, 11, 0, 0, 0, 0, 1}));
		assertEquals(599, me.money[0]);
		assertEquals(1, me.money[2]);
		assertEquals(n + 1, me.cards.size());
		assertEquals(4, card(40));
		assertEquals(11, card(20));
		ShopMenu.buyItem(11);
		assertEquals("Bạn đang sử dụng loại này.", Client.boxText());
	}
}
