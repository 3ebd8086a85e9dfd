package main;

import static main.Client.*;
import static org.junit.Assert.*;

import java.io.*;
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
		// This waits for the first map with its 6 objects, then closes the info box shown after
		// login.
		until(() -> MapData.mapId == 1 && MapData.objects.size() == 6);
		untilBox("Tên:");
		key(53);
	}

	static GameState table() {
		return RoomPacketRouter.tableManager;
	}

	static PlayerInfo seat(int i) {
		return (PlayerInfo) table().players.elementAt(i);
	}

	/**
	 * A screen counts only when no dialog covers it.
	 */
	static boolean on(Object s) {
		return GameCanvas.currentScreen == s && GameCanvas.currentDialog == null;
	}

	static Vector rows(Object l) {
		return (Vector) field(ListScreen.class, l, "rows");
	}

	static int hand() {
		return ((Vector) field(GameState.class, table(), "hand")).size();
	}

	/**
	 * This picks menu entry n, counting from 0: the left soft key, n downs, then centre.
	 */
	static void menu(int n) throws Exception {
		key(-6);
		for (; n > 0; n--) key(56);
		key(53);
	}

	/**
	 * The status only needs to contain s. The text is also the failure message.
	 */
	static void status(String s) throws Exception {
		assertTrue(s, until(() -> table().status.indexOf(s) >= 0 && on(table())));
	}

	// a message from the server: Byte, Integer and String parts
	static void handle(int cmd, Object... p) throws Exception {
		RoomPacketRouter.instance.handleMessage(new Message((byte) cmd, bytes(p)));
	}

	/**
	 * The g-th game is chosen. Its room list must have 3 rows before the first room is entered,
	 * and then the first table. loading must be false before the seats are read.
	 */
	static void enter(int g) throws Exception {
		LobbyManager.getInstance().chooseGame();
		for (int i = 0; i < g; i++) key(56);
		key(53);
		waitFor(() -> rows(LobbyManager.getInstance()).size() == 3 && on(LobbyManager.getInstance()));
		key(53);
		waitFor(() -> on(GameRoomManager.getInstance()));
		key(53);
		waitFor(() -> on(table()) && !GameState.loading);
	}

	// world menu "Trò chơi" -> game, room list, table list, the table joined with its seats and pot
	@Test
	public void a_lobby() throws Exception {
		key(-6);
		key(56);
		key(53);
		enter(0);
		Vector r = rows(GameRoomManager.getInstance());
		// Each row ends with two spaces, the pot and "$". The sixth row is marked locked.
		assertTrue(((String) r.elementAt(0)).endsWith("  " + table().pot + "$"));
		assertTrue(((String) r.elementAt(5)).endsWith("(khóa)"));
		assertSame(MainScreen.getInstance(), table());
		assertEquals(4, table().players.size());
		assertEquals(me.getMoney(), seat(0).getMoney());
		assertEquals(3, seat(0).cards.size());
		assertTrue(seat(0).ready && seat(1).ready);
		// An empty seat has id -1.
		assertEquals(-1, seat(2).id);
	}

	// chat both ways, a player joins ready and one leaves, a bet pays, a kick leads back to the table list
	@Test
	public void b_table() throws Exception {
		String[] bubbles = (String[]) field(GameState.class, table(), "bubbles");
		menu(1);
		// Client.type fills InputDialog.prompt, so the prompt is pointed at the canvas dialog that
		// the chat entry opens.
		InputDialog.prompt = GameCanvas.inputDialog;
		type("chào");
		waitFor(() -> "chào".equals(bubbles[0]));
		console("join");
		waitFor(() -> seat(2).ready);
		console("leave");
		waitFor(() -> seat(1).id == -1);
		int m = me.getMoney();
		console("bet 500");
		waitFor(() -> me.getMoney() == m + 500);
		console("kick");
		assertTrue(untilBox("Bạn bị kick bởi chủ bàn"));
		key(53);
		waitFor(() -> on(GameRoomManager.getInstance()));
	}

	// 13-card: deal, a play and a pass, the bot's passes, another's play, all cards played: results; a notice
	@Test
	public void c_thirteen() throws Exception {
		// The kick left the table list, and the centre key rejoins the table.
		key(53);
		waitFor(() -> GameState.findPlayer(me.id) != null && !GameState.loading);
		PlayerInfo b = seat(1);
		menu(0);
		waitFor(() -> hand() == 13 && table().turnId == me.id);
		menu(0);
		status("bỏ lượt, vòng mới");
		assertEquals(12, hand());
		// Clearing the status stops the next wait from matching the text that is still there from
		// the pass before.
		table().status = "";
		menu(1);
		status("bỏ lượt, vòng mới");
		// Player b's single-card play is injected, and the status must name him.
		handle(21, (byte) 1, (byte) 1, b.id, (byte) 1, (byte) 5, me.id);
		assertEquals(b.name + " đánh 1 lá", table().status);
		int m = me.getMoney();
		// Each pass selects the card under the cursor and moves right, so all 12 remaining cards
		// are chosen before menu 0 plays them.
		for (int i = 0; i < 12; i++) {
			key(53);
			key(54);
		}
		menu(0);
		status("an: Nhất +100$");
		assertEquals(0, hand());
		assertFalse(GameState.playing);
		// Winning first pays exactly 100, and the hand is empty.
		assertEquals(m + 100, me.getMoney());
		console("tip Hết giờ");
		assertTrue(untilBox("Hết giờ"));
		key(53);
	}

	// melding: deal, draw, discard (the bot draws and discards), take, meld, send, claim: results; a cancelled round
	@Test
	public void d_melding() throws Exception {
		enter(1);
		assertSame(BattleScreen.getInstance(), table());
		menu(0);
		waitFor(() -> hand() == 9 && table().turnId == me.id);
		menu(0);
		status("Bạn bốc được");
		assertEquals(10, hand());
		menu(2);
		status("(lần 1)");
		waitFor(() -> table().turnId == me.id);
		assertEquals(9, hand());
		menu(1);
		status("an ăn ");
		menu(3);
		status("an hạ phỏm");
		menu(4);
		status("Gửi ");
		// After taking, melding and sending, the hand is down to 7.
		assertEquals(7, hand());
		menu(5);
		status("an thắng. an ");
		assertTrue(table().status.endsWith(" điểm"));
		assertFalse(GameState.playing);
		menu(0);
		waitFor(() -> hand() == 9);
		console("cancel");
		status("Ván bài bị hủy");
	}

	/**
	 * Menu 0 starts a round. The wait for the turn makes sure the first move is this player's.
	 */
	static void start() throws Exception {
		menu(0);
		status("an đi trước");
		waitFor(() -> table().turnId == me.id);
	}

	static void result(String box) throws Exception {
		assertTrue(untilBox(box));
		key(53);
		waitFor(() -> on(ResultScreen.getInstance()));
		key(-7);
		assertFalse(GameState.playing);
	}

	// caro: turns, moves, five in a row wins: summary; draw declined, refused, accepted; loss on time; opponent quits
	@Test
	public void e_board() throws Exception {
		enter(2);
		assertSame(CaroGame.getInstance(), table());
		start();
		// After each move the cursor moves right, so the fifth move completes a row of five.
		for (int i = 1; i < 5; i++) {
			key(53);
			String n = "Nước " + i;
			waitFor(() -> table().status.startsWith(n) && table().turnId == me.id);
			key(54);
		}
		key(53);
		result("an đã chiến thắng");
		assertEquals(Arrays.asList("an: Thắng", "Cấp:+10%   Tiền: +100xu.", "Tí: Thua", "Cấp:+2%   Tiền: -100xu."),
				ResultScreen.getInstance().lines);
		start();
		console("draw");
		assertTrue(untilBox("xin hòa"));
		key(53);
		// Menu 0 offers a draw, which the opponent refuses. After the second request, down and OK
		// accept it.
		menu(0);
		assertTrue(untilBox("Đối thủ không đồng ý"));
		key(53);
		console("draw");
		assertTrue(untilBox("xin hòa"));
		key(56);
		key(53);
		result("Ván hòa.");
		start();
		console("timeout");
		result("Bạn thua do hết giờ");
		start();
		// The opponent's leave message gives the win and frees his seat, id -1.
		handle(14, seat(1).id, me.id);
		assertTrue(untilBox("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng"));
		assertFalse(GameState.playing);
		assertEquals(-1, seat(1).id);
	}

	// 65's 0xFF between groups, instant wins
	@Test
	public void f_rules() throws Exception {
		// This dismisses the box left open by e_board.
		key(53);
		// win holds the codes 0, 4, …, 48 and lose 0, 3, …, 36. Ten slots carry the codes 0 to 9,
		// and only four of them are put in groups.
		CardSlotData[] s = new CardSlotData[10];
		Vector win = new Vector(), lose = new Vector();
		for (int i = 0; i < 13; i++) {
			if (i < 10) s[i] = new CardSlotData((byte) i);
			win.addElement(new CardSlotData((byte) (i * 4)));
			lose.addElement(new CardSlotData((byte) (i * 3)));
		}
		s[0].group = s[1].group = 1;
		s[2].group = s[4].group = 2;
		RoomRequestSender r = RoomRequestSender.getInstance();
		r.sendArrangedCards(9, 9, s);
		// The 0xFF bytes read as -1 in Java. Slots without a group do not appear in the payload.
		assertArrayEquals(new byte[] {9, 9, 0, 1, -1, 2, -1, 4, -1}, ((Message) field(GameRequestBase.class, r, "output")).payload());
		assertTrue(HandChecker.isInstantWin(win, true));
		assertFalse(HandChecker.isInstantWin(lose, true));
	}
}
