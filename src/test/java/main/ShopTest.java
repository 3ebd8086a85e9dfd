package main;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.*;
import org.junit.runners.MethodSorters;

import unnamed.*;

/**
 * The tests run in name order, and each one starts from the state the one before left.
 * b_playerMenu expects the 3000 xu that a_shop ends with, i_replies the 799 set by g_checks, and
 * j_throwVariant the item that i_replies put on.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {
	/**
	 * U, L, C, R and D are the MIDP keypad codes for 2, 4, 5, 6 and 8 (up, left, fire, right,
	 * down); X (-7) is the key these tests use to close a screen or go back.
	 */
	static final int U = 50, L = 52, C = 53, R = 54, D = 56, X = -7;
	static PlayerInfo me, lan;

	@BeforeClass
	public static void login() throws Exception {
		Client.login("an", "123456");
		me = GameMidlet.player;
		// Lan (id 99999) is another player on the server; login is not done until the client has
		// her.
		assertTrue(Client.until(() -> (lan = GameWorld.findPlayer(99999)) != null));
		// Dismisses the greeting box that login leaves open.
		Client.answer("Tên: an");
	}

	static void at(Object s) {
		assertSame(s, GameCanvas.currentScreen);
	}

	static int card(int slot) {
		return ServerDataStore.findCard(slot, me.cards).id;
	}

	/**
	 * Lists the shop's item ids in order, each followed by a space, as "3 9 ".
	 */
	static String ids(Vector v) {
		String s = "";
		for (Object o : v)
			s += ((MobInfo) o).itemId + " ";
		return s;
	}

	static String lines() throws Exception {
		// The text lines the info panel shows, read from its field.
		return Client.field(InfoPanel.class, null, "lines").toString();
	}

	// shop from a new account (a nam, level 1): worn and level refused, a shirt in xu, a tab, a cap in lượng, "Đóng"
	@Test
	public void a_shop() throws Exception {
		PlayerMenu.showShop();
		Client.keys(C);
		ShopMenu s = ShopMenu.instance;
		at(s);
		assertEquals("3 9 ", ids(s.items));
		Client.keys(C);
		Client.answer("Bạn đang sử dụng loại này.");
		Client.keys(R, C);
		Client.answer("Bạn chưa đủ cấp độ.");
		Client.keys(D);
		assertEquals("2 7 ", ids(s.items));
		Client.keys(R, C, C);
		Client.answer("thành công");
		assertEquals(3000, me.money[0]);
		assertEquals(7, card(20));
		Client.keys(X);
		PlayerMenu.showShop();
		Client.keys(C);
		// The first item listed, 3, is put on the shop's preview player in slot 10.
		assertEquals(3, ServerDataStore.findCard(10, ((PlayerInfo) Client.field(null, s, "previewPlayer")).cards).id);
		Client.keys(X);
		PlayerMenu.showShop();
		Client.keys(D, C, D, D, C, D, C);
		Client.answer("thành công");
		assertEquals(17, me.money[2]);
		assertEquals(5, card(50));
		Client.keys(X);
		at(WorldScreen.getInstance());
	}

	// on Lan (a player of the server): details, her item bought, gifts (58) from the grid and in lượng, follow;
	// own: status, the question declined with the right key then answered, looks saved
	@Test
	public void b_playerMenu() throws Exception {
		Client.console("money 5000");
		// The 3000 xu left by a_shop plus the 5000 given make 8000.
		assertTrue(Client.until(() -> me.money[0] == 8000));
		PlayerMenu.open(lan);
		Client.keys(C);
		Client.answer("Tên: Lan");
		PlayerMenu.open(lan);
		Client.keys(D, C, C);
		Client.answer("thành công");
		// Lan's item costs 2500 xu: 8000 - 2500 = 5500.
		assertEquals(5500, me.money[0]);
		assertEquals(8, card(10));
		Client.keys(X);
		PlayerMenu.open(lan);
		Client.keys(D, D, C, C, C);
		Client.answer("Bạn đã tặng Quần jean cho Lan.");
		// The jeans cost 1000 xu, as c_gift's panel shows: 5500 - 1000 = 4500.
		assertEquals(4500, me.money[0]);
		// Selects item 2 in the gift grid directly instead of by keys.
		PlayerMenu.getInstance().setMobId((short) 2);
		Client.keys(D, C);
		Client.answer("Bạn đã tặng Áo thun cho Lan.");
		// The shirt is paid in lượng: 17 - 2 = 15.
		assertEquals(15, me.money[2]);
		PlayerMenu.open(lan);
		Client.keys(U, C);
		Client.answer("Người chơi đang ở khu 1, vùng 0.");
		PlayerMenu.open(null);
		Client.keys(D, C);
		Client.answer("Đang mặc: 4 món");
		PlayerMenu.open(null);
		Client.keys(D, D, C, C);
		assertTrue(Client.untilBox("Bạn có muốn bỏ món đồ này không ?"));
		// The back key closes the question without an answer, so no box is left.
		Client.keys(X);
		assertEquals("", Client.boxText());
		Client.keys(C);
		Client.answer("Bạn có muốn bỏ món đồ này không ?");
		Client.answer("Bạn đã bỏ Váy hoa.");
		// Throwing one away leaves 3 of the 4 worn items.
		assertEquals(3, me.cards.size());
		Client.keys(X);
		PlayerMenu.open(null);
		Client.keys(U, U, C, D, C, C, U, C);
		Client.frames(2);
		Client.keys(U, C);
		Client.answer("Đã lưu kiểu dáng 6-1-1-1.");
		Client.keys(X, X);
		at(WorldScreen.getInstance());
	}

	// the gift grid for Lan lists its first tab whatever tab the shop showed last; the heart asked, sent and paid
	@Test
	public void c_gift() throws Exception {
		PlayerMenu.open(lan);
		Client.keys(D, D, C);
		Client.frames(1);
		// "Tiền: 4.500$" is the xu that b_playerMenu left.
		assertEquals("[Quần Quần jean, 1.000 xu, 0 lượng, Cấp độ: 1, Tiền: 4.500$]", lines());
		Client.keys(R, R);
		Client.frames(1);
		assertEquals("[Tên: Heart, Giá: 2.000$, Tiền: 4.500$]", lines());
		final int[] at = new int[2];
		((Command) ((Vector) Client.field(null, InfoPanel.getInstance(), "items")).lastElement()).drawIcon(new javax.microedition.lcdui.Graphics() {
			public void drawImage(javax.microedition.lcdui.Image image, int x, int y, int anchor) {
				at[0] = x;
				at[1] = y;
			}
		}, 0, 0);
		// The icon is centred in its cell, at itemSize / 2 on both axes.
		assertArrayEquals(new int[] {InfoPanel.itemSize / 2, InfoPanel.itemSize / 2}, at);
		Client.keys(C);
		Client.answer("Bạn có muốn tặng trái tim không ?");
		Client.answer("Bạn đã tặng trái tim cho Lan.");
		// The heart costs 2000: 4500 - 2000 = 2500.
		assertEquals(2500, me.money[0]);
		assertFalse(InfoPanel.active);
	}

	// a request accepted makes a friend; own one declined, -19 shown; friend screen without callback
	@Test
	public void d_friends() throws Exception {
		Client.console("friend Lan");
		Client.answer("Lan muốn kết bạn với bạn");
		Client.answer("Kết bạn với Lan.");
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
		assertEquals(lan.id, ((PlayerInfo) FriendScreen.friends.lastElement()).id);
		Client.keys(X);
		at(WorldScreen.getInstance());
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
		at(WorldScreen.getInstance());
	}

	// purchase checks: money short in xu and in lượng sends nothing
	@Test
	public void g_checks() throws Exception {
		// Less than item 2 costs in either currency, so both purchases must be refused. Slot 20
		// still holding 7 after 20 frames shows that no reply came.
		me.money[0] = 799;
		me.money[2] = 1;
		ShopMenu.buyItem(2);
		Client.keys(C);
		Client.answer("Bạn không đủ tiền.");
		ShopMenu.buyItem(2);
		Client.keys(D, C);
		Client.answer("Bạn không đủ tiền.");
		Client.frames(20);
		assertEquals(7, card(20));
	}

	// -24: failed changes nothing; xu/lượng taken; item added or replacing (a variant by its base's slot)
	@Test
	public void i_replies() throws Exception {
		WorldPacketHandler h = new WorldPacketHandler();
		// Counted before the replies: only one of the two items is new, because the other replaces
		// slot 20.
		int n = me.cards.size();
		h.handleMessage(new Message((byte) -24, new byte[] {-1, -1}));
		Client.answer("Giao dịch không thành công.");
		// A failed reply leaves the money as g_checks set it.
		assertEquals(799, me.money[0]);
		h.handleMessage(new Message((byte) -24, new byte[] {0, 4, -1, -1, -3, -88, 1}));
		h.handleMessage(new Message((byte) -24, new byte[] {0, 7, -1, -1, -1, -1, 2}));
		h.handleMessage(new Message((byte) -24, new byte[] {0, 11, 0, 0, 0, 0, 1}));
		// The replies take 600 xu in all (799 - 199) and the one lượng.
		assertEquals(199, me.money[0]);
		assertEquals(0, me.money[2]);
		assertEquals(n + 1, me.cards.size());
		assertEquals(4, card(40));
		// Item 11 is a variant and is placed by its base's slot 20, so it replaced 7 there.
		assertEquals(11, card(20));
	}

	// the variant worn (i_replies) thrown away from the inventory: found by its base's slot
	@Test
	public void j_throwVariant() throws Exception {
		// Boxes left by i_replies are confirmed first, so the keys below reach the menu.
		while (Client.boxText().length() > 0)
			Client.keys(C);
		PlayerMenu.open(null);
		Client.keys(D, D, C);
		// Moves right through the grid until item 11 is selected; the grid follows the order of
		// me.cards.
		for (int i = 0; ((CardItem) me.cards.elementAt(i)).id != 11; i++)
			Client.keys(R);
		Client.keys(C);
		Client.answer("Bạn có muốn bỏ món đồ này không ?");
		Client.answer("Bạn đã bỏ Áo thun.");
		// Slot 20 is empty afterwards, so the variant was found by its base's slot.
		assertNull(ServerDataStore.findCard(20, me.cards));
		Client.keys(X);
		at(WorldScreen.getInstance());
	}
}
