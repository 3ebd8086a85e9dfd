package main;

import static main.Client.*;
import static main.GameCanvas.*;
import static main.GameMidlet.*;
import static org.junit.Assert.*;

import java.util.Vector;
import javax.microedition.lcdui.Image;
import org.junit.*;
import unnamed.*;

public class MessagesTest {
	/**
	 * The top box is the last element of GameCanvas's private boxes vector.
	 */
	static Object box(String n) throws Exception {
		Object b = ((Vector) field(GameCanvas.class, null, "boxes")).lastElement();
		return field(b.getClass(), b, n);
	}

	/**
	 * The lines are compared as their toString text, for example "[l1, l2]".
	 */
	static String lines(Object s) throws Exception {
		return field(ScreenBase.class, s, "lines").toString();
	}

	static String caption(int i) {
		return ((Command) ((Vector) field(ListMenu.class, popupMenu, "commands")).elementAt(i)).caption;
	}

	static void ok() throws Exception {
		key(53);
	}

	/**
	 * This fails the test unless the screen appears within the 10 s that until allows.
	 */
	static void on(Object s) throws Exception {
		assertTrue(until(() -> currentScreen == s));
	}

	/**
	 * The parts are encoded by Client.bytes and handled as if they had come from the server.
	 */
	static void push(int cmd, Object... a) throws Exception {
		ServerMessageHandler.getInstance().handlePacket(new Message((byte) cmd, bytes(a)));
	}

	// the request the sender sent last
	static void sent(GameRequestBase r, int cmd, byte[] payload) {
		// The sender keeps its last outgoing Message in the private output field. The check needs
		// no socket.
		Message m = (Message) field(GameRequestBase.class, r, "output");
		assertEquals(cmd, m.command);
		assertArrayEquals(payload, m.payload());
	}

	/**
	 * This shadows Client.type. It fills the shared inputDialog directly instead of going through
	 * InputDialog.prompt.
	 */
	static void type(String s) throws Exception {
		inputDialog.textField.setString(s);
		inputDialog.commandAction((javax.microedition.lcdui.Command) field(InputDialog.class, inputDialog, "okCommand"), null);
		frames(1);
	}

	@BeforeClass
	public static void login() throws Exception {
		Client.login("an", "123456");
		// The login must also have placed this player in the world before the tests run.
		assertTrue(until(() -> GameWorld.findPlayer(player.id) != null));
		answer("Tên: an");
	}

	// chat, unread count, own line sent and echoed, history pages cached by title
	@Test
	public void chat() throws Exception {
		CommandMenu world = currentScreen;
		console("chat bo xin chao");
		assertTrue(until(() -> ChatScreen.history != null && ChatScreen.history.contains("bo: xin chao")));
		assertEquals(1, ScreenBase.unreadCount);
		key(-6);
		// The fourth popup entry shows the unread count in its caption. Three downs reach it.
		assertEquals("Trò chuyện (1)", caption(3));
		for (int i = 0; i < 3; i++) key(56);
		ok();
		assertSame(ChatScreen.getCurrent(), currentScreen);
		// Opening the chat screen clears the unread count, and the player's own echoed line does
		// not raise it again.
		assertEquals(0, ScreenBase.unreadCount);
		ok();
		type("chao ban");
		assertTrue(until(() -> ChatScreen.history.contains("an: chao ban")));
		assertEquals(0, ScreenBase.unreadCount);
		ChatHistory h = ChatHistory.getInstance();
		console("history Tin | l1 | l2");
		on(h);
		assertEquals("[l1, l2]", lines(h));
		// After the first page with this title, nothing is stored under "Tin". The second page
		// with the same title makes the entry appear.
		assertNull(ChatHistory.pages.get("Tin"));
		console("history Tin | l3");
		assertTrue(until(() -> ChatHistory.pages.get("Tin") != null));
		assertEquals("[l3]", lines(h));
		key(-7);
		assertSame(ChatScreen.getCurrent(), currentScreen);
		// Going back from the history clears its current title, and a second back returns to the
		// world screen.
		assertNull(ChatHistory.currentTitle);
		key(-7);
		assertSame(world, currentScreen);
	}

	// notices and the screen under, image menu, item details
	@Test
	public void noticesImagesDetails() throws Exception {
		CommandMenu world = currentScreen;
		Notice n = Notice.getInstance();
		console("notice Tin moi | Noi dung | Ky ten");
		on(n);
		assertEquals("[Tin moi]", lines(n));
		ok();
		// OK turns from the title to the body and signature. The right soft key turns back, and a
		// second press closes.
		assertEquals("[Noi dung, Ky ten]", lines(n));
		key(-7);
		assertEquals("[Tin moi]", lines(n));
		key(-7);
		assertSame(world, currentScreen);
		console("image Anh | http://avatar.vn");
		assertTrue(until(() -> currentScreen == ImageMenu.instance));
		// The image menu ends up with three images, and its title is the text before the bar.
		assertEquals(3, ((Image[]) field(ImageMenu.class, ImageMenu.instance, "images")).length);
		assertEquals("Anh", field(ScreenBase.class, ImageMenu.instance, "title"));
		key(-7);
		assertSame(world, currentScreen);
		console("gift 5 -1 1000 20");
		answer("Mũ lưỡi trai Mũ lưỡi trai (Vĩnh viển) 1.000 xu 20 điểm kinh nghiệm");
	}

	// lists, options, trade input sent, OK/Đóng menu, question answered
	@Test
	public void serverMenus() throws Exception {
		console("list Do | Ao | Quan");
		assertTrue(until(() -> popupMenu.visible));
		assertEquals("Do", caption(0));
		key(56);
		ok();
		answer("Áo thun Áo thun (Vĩnh viển)");
		console("options Chon | x | y");
		assertTrue(untilBox("Chon"));
		key(56);
		ok();
		answer("Bạn đã chọn: y");
		// The payload is an int 7, a byte 2, the prompt as UTF and a byte 1, and it opens the
		// input dialog.
		push(-60, 7, (byte) 2, "So luong?", (byte) 1);
		assertSame(inputDialog, currentDialog);
		type("12");
		// The reply is 4 + 1 + 4 bytes: the int, the byte, and "12" as UTF with its 2-byte length.
		sent(RequestSender.getInstance(), -60, bytes(7, (byte) 2, "12"));
		push(-7, "Nap xu?", "http://x");
		assertEquals("Nap xu?", boxText());
		// The second command of this box is Đóng. A down and OK close it, leaving no box, and the
		// soft key bar must show again.
		assertEquals("Đóng", ((Command) ((Vector) box("cmds")).elementAt(1)).caption);
		key(56);
		ok();
		assertEquals("", boxText());
		assertEquals(true, field(SoftKeyBar.class, commandBar, "visible"));
		console("ask Dong y?");
		answer("Dong y?");
		// Answering the question yes sends command 84 with the single byte 1.
		sent(GameSender.getInstance(), 84, new byte[] {1});
	}

	// info card, money with floating amount, where-is, a part dropped on the map picked there
	@Test
	public void playerAndWorldInfo() throws Exception {
		GameRequestSender.getInstance().requestPlayer(player.id);
		answer("Tên: an. Tiền: 5000$. Level: 1+0%. Thắng: 0. Thua: 0");
		GameRequestSender.getInstance().requestPlayer(99);
		answer("Không thể xem thông tin");
		console("money 500");
		console("money 7 luong");
		// The 7 lượng are added to 20, giving 27, and the 500 to 5000 xu. The first floater shows
		// the 500.
		assertTrue(until(() -> player.money[2] == 27));
		assertEquals(5500, player.money[0]);
		Object fl = ((Vector) field(GameCanvas.class, null, "floaters")).firstElement();
		assertEquals("+500", field(fl.getClass(), fl, "text"));
		// -1 cannot be an hour, so the wait only passes once the follow answer has overwritten the
		// time.
		GameMidlet.mapData.time = -1;
		GameController.getInstance().sendFollow(player.id);
		assertTrue(until(() -> GameMidlet.mapData.time == java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)));
		assertEquals(1, GameMidlet.mapData.zone);
		int items = GameWorld.items.size();
		console("drop");
		assertTrue(until(() -> GameWorld.items.size() == items + 1));
		MapEntity part = (MapEntity) GameWorld.items.lastElement();
		// This stands 24 px left of the dropped part, then 54 (the 6 key) picks it up. The item
		// list shrinks back to its old size.
		player.setPosition(part.posX - 24, part.posY);
		frames(2);
		key(54);
		answer("Bạn đã nhặt được 1/5 mảnh ghép.");
		assertEquals(items, GameWorld.items.size());
	}

	// Game ID taken, or offered and the SMS failing
	@Test
	public void gameIdBySms() throws Exception {
		push(-30, "bo", false, "", "");
		answer("Game ID này đã bị người khác sử dụng. Xin chọn Game ID khác.");
		RequestSender.getInstance().requestGameId("an");
		answer("Gửi tin nhắn");
		answer("Không thể gửi tin nhắn.");
	}

	// optional fields, dashed history title, days and bonus, offline
	@Test
	public void parserEdges() throws Exception {
		push(-10, "Sai");
		// With only the text given, the OK action is a TrackClearer. The optional true turns it
		// into a RetryAction.
		assertEquals("TrackClearer", ((Command) box("left")).action.getClass().getSimpleName());
		ok();
		push(-10, "Lai?", true);
		assertEquals("RetryAction", ((Command) box("left")).action.getClass().getSimpleName());
		closeDialog();
		push(-59, 1, (byte) 0, (byte) 2, "A", "B");
		// The status shorts are optional. Without them entry 1 stays 0, and with (3, 57) it
		// becomes 57.
		assertEquals(0, ((short[]) field(ListMenu.class, townMenu, "status"))[1]);
		push(-59, 1, (byte) 0, (byte) 2, "A", "B", (short) 3, (short) 57);
		assertEquals(57, ((short[]) field(ListMenu.class, townMenu, "status"))[1]);
		key(-7);
		push(-81, "a-b-c", "x");
		// A dashed title is stored whole as one page key.
		assertNotNull(ChatHistory.pages.get("a-b-c"));
		assertEquals("[x]", lines(ChatHistory.getInstance()));
		key(-7);
		push(-64, 0, (short) 1, (byte) 2, (byte) 1, (short) 1, (byte) 7, (byte) 4, 9);
		answer("Tóc ngắn Tóc ngắn (7 ngày) Thưởng: 9");
		push(-22, -1);
		answer("Người chơi này không trực tuyến.");
	}
}
