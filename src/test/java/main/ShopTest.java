package main;

import static org.junit.Assert.*;

import java.lang.reflect.*;
import java.util.*;

import org.junit.*;
import org.junit.runners.MethodSorters;

import unnamed.*;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {
	static PlayerInfo me, lan;

	@BeforeClass
	public static void login() throws Exception {
		Client.login("an", "123456");
		me = GameMidlet.player;
		assertTrue(Client.until(() -> (lan = GameWorld.findPlayer(99999)) != null && MapData.objects.size() == 6));
		box("Tên: an");
		Object p = Class.forName("StubPlayer").getConstructor(int.class, String.class).newInstance(99999, "Lan");
		((Hashtable) Client.server.getClass().getField("players").get(Client.server)).put(99999, p);
	}

	static String ids(Vector v) {
		String s = "";
		for (int i = 0; i < v.size(); i++) {
			s += ((MobInfo) v.elementAt(i)).itemId + " ";
		}
		return s;
	}

	static void box(String words) throws Exception {
		assertTrue(words + " / " + Client.boxText(), Client.untilBox(words));
		Client.key(53);
	}

	// the clothing shop: list, browse, refusals, buy in lượng and xu, tab change, close
	@Test
	public void a_shop() throws Exception {
		me.playerId = 1;
		PlayerMenu.showShop();
		Client.key(53);
		ShopMenu s = ShopMenu.instance;
		assertSame(s, GameCanvas.currentScreen);
		assertEquals("3 9 ", ids(s.items));
		Client.key(53);
		box("Bạn đang sử dụng loại này.");
		Client.key(54);
		Client.key(53);
		box("Bạn chưa đủ cấp độ.");
		me.level = 3;
		Client.key(53);
		Client.key(56);
		Client.key(53);
		box("Bạn đã mua vật phẩm thành công.");
		assertEquals(12, me.money[2]);
		assertEquals(9, ServerDataStore.findCard(10, me.cards).id);
		Client.key(52);
		Client.key(53);
		Client.key(53);
		box("thành công");
		assertEquals(4000, me.money[0]);
		assertEquals(3, ServerDataStore.findCard(10, me.cards).id);
		Client.key(56);
		assertEquals("2 7 ", ids(s.items));
		Client.key(-7);
		assertSame(GameManager.getInstance(), GameCanvas.currentScreen);
	}

	static String lines() throws Exception {
		Field f = InfoPanel.class.getDeclaredField("lines");
		f.setAccessible(true);
		return f.get(null).toString();
	}

	// the menu on Lan: details, her inventory bought (-68), transfers in xu and lượng (58), follow; the own menu:
	// status, inventory with an item thrown away, the looks picked and saved
	@Test
	public void b_playerMenu() throws Exception {
		PlayerMenu.open(lan);
		Client.key(53);
		box("Tên: Lan");
		PlayerMenu.open(lan);
		Client.key(56);
		Client.key(53);
		assertSame(InfoPanel.getInstance(), GameCanvas.currentScreen);
		int m = me.money[0];
		System.out.println("LAN " + lan.cards.size() + " " + ((CardItem) lan.cards.elementAt(0)).id);
		Client.key(53);
		box("thành công");
		System.out.println("M " + m + " " + me.money[0]);
		Client.key(-7);
		PlayerMenu.open(lan);
		Client.key(56);
		Client.key(56);
		Client.key(53);
		m = me.money[0];
		Client.key(53);
		Client.key(53);
		box("Bạn đã tặng Áo thun cho Lan.");
		assertEquals(m - 800, me.money[0]);
		PlayerMenu.getInstance().setMobId((short) 2);
		Client.key(56);
		Client.key(53);
		box("Bạn đã tặng Áo thun cho Lan.");
		assertEquals(10, me.money[2]);
		PlayerMenu.open(lan);
		Client.key(50);
		System.out.println("D " + GameCanvas.display.visible + " " + GameCanvas.display.index + "[" + Client.boxText()+"]");
		Client.key(53);
		Client.frames(20);
		System.out.println("D " + GameCanvas.display.visible + " " + GameCanvas.display.index + "[" + Client.boxText()+"]");
		box("Người chơi này không trực tuyến.");
		PlayerMenu.open(null);
		Client.key(56);
		Client.key(53);
		box("Đang mặc: 3 món");
		PlayerMenu.open(null);
		Client.key(56);
		Client.key(56);
		Client.key(53);
		Client.key(53);
		box("Bạn có muốn bỏ món đồ này không ?");
		box("Bạn đã bỏ Quần jean.");
		assertEquals(2, me.cards.size());
		Client.key(-7);
		PlayerMenu.open(null);
		Client.key(50);
		Client.key(50);
		Client.key(53);
		Client.key(56);
		Client.key(53);
		Client.key(53);
		Client.key(50);
		Client.key(53);
		Client.frames(2);
		Client.key(50);
		Client.key(53);
		box("Đã lưu kiểu dáng 6-1-1-1.");
		Client.key(-7);
		Client.key(-7);
		assertSame(GameManager.getInstance(), GameCanvas.currentScreen);
	}

	// gifts to Lan: the grid's items and info, the heart asked, confirmed and paid
	@Test
	public void c_gift() throws Exception {
		PlayerMenu.open(lan);
		Client.key(56);
		Client.key(56);
		Client.key(53);
		System.out.println("L " + lines());
		Client.key(54);
		Client.key(54);
		int m = me.money[0];
		assertEquals("[Tên: Heart, Giá: 2.000$, Tiền: " + GameCanvas.formatMoney(m) + "$]", lines());
		Client.key(53);
		box("Bạn có muốn tặng trái tim không ?");
		box("Bạn đã tặng trái tim cho Lan.");
		assertEquals(m - 2000, me.money[0]);
		assertFalse(InfoPanel.active);
	}

	// a friend request from the console accepted; one's own request declined and the -19 answer shown; the friend screen
	@Test
	public void d_friends() throws Exception {
		Client.console("friend Minh");
		box("Minh muốn kết bạn với bạn");
		box("Kết bạn với Minh.");
		PlayerMenu.open(me);
		Client.key(50);
		Client.key(50);
		Client.key(53);
		assertTrue(Client.untilBox("an muốn kết bạn với bạn"));
		Client.key(56);
		Client.key(53);
		box("an không đồng ý kết bạn với bạn.");
		box("Đã gửi lời mời kết bạn tới an.");
		PlayerMenu.open(null);
		for (int i = 0; i < 4; i++) Client.key(56);
		Client.key(53);
		FriendScreen f = FriendScreen.getInstance();
		assertSame(f, GameCanvas.currentScreen);
		assertNull(f.rightCommand);
		assertEquals(1, FriendScreen.friends.size());
		Client.key(-7);
		assertSame(GameManager.getInstance(), GameCanvas.currentScreen);
	}

	// the panel: mode set and reset, the shop and back, the banner blocking until its OK
	@Test
	public void e_panel() throws Exception {
		PlayerMenu.open(null);
		Client.key(50);
		Client.key(50);
		Client.key(53);
		CommandMenu p = GameCanvas.currentScreen;
		Client.key(53);
		Client.key(56);
		Client.key(53);
		box("Chế độ: Không nhận kết bạn.");
		assertEquals(5, PlayerMenu.mode);
		assertEquals("Đóng", p.fireCommand.caption);
		Client.key(56);
		Client.key(56);
		Client.key(53);
		Client.key(53);
		assertSame(ShopMenu.instance, GameCanvas.currentScreen);
		Client.key(-7);
		assertSame(p, GameCanvas.currentScreen);
		assertEquals("Trở lại", p.fireCommand.caption);
		Client.key(-7);
		Client.key(56);
		Client.key(53);
		Client.key(56);
		box("Thế giới hack crack games www.gameportal.example");
		Client.key(50);
		Client.key(53);
		assertEquals("Trở lại", p.fireCommand.caption);
		Client.key(-7);
		Client.key(-7);
		assertSame(GameManager.getInstance(), GameCanvas.currentScreen);
	}
}
