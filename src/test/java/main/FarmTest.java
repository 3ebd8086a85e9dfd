package main;

import static main.Client.waitFor;
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.*;

import org.junit.*;
import org.junit.runners.MethodSorters;

import unnamed.*;

/**
 * Name ascending order is required, because later tests assume the state that earlier ones
 * produced.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FarmTest {
	/**
	 * These are the MIDP key codes for 2, 4, 5, 6 and 8 (up, left, centre, right and down), and
	 * the left soft key.
	 */
	static final int U = 50, L = 52, C = 53, R = 54, D = 56, M = -6;
	static PlayerInfo me;
	static Farm farm;

	/**
	 * The first box shown after login is the player card, and answering it clears the way for the
	 * menu keys.
	 */
	@BeforeClass
	public static void login() throws Exception {
		Client.login("an", "123456");
		me = GameMidlet.player;
		Client.answer("Tên: an");
	}

	/**
	 * This turns a grid cell into pixels, 24 per cell: cell (3, 11) becomes x 60, y 276, which
	 * a_enter reads back as targetCell (3, 11). Setting the target equal to the position stops the
	 * player from walking, and the single frame lets Farm recompute the cell ahead.
	 */
	static void stand(int c, int r) throws Exception {
		me.posX = me.targetX = c * 24 - 12;
		me.posY = me.targetY = r * 24 + 12;
		me.direction = 0;
		Client.frames(1);
	}

	/**
	 * Passing Farm.class as the object makes Client.field read the static field declared on Farm
	 * itself.
	 */
	static Plot plot(int i) {
		return (Plot) ((Vector) Client.field(null, Farm.class, "plots")).elementAt(i);
	}

	/**
	 * An id that is absent counts as 0 rather than failing, so a used-up item reads as an empty
	 * stock.
	 */
	static int count(String v, int id) {
		ItemEntry e = ItemEntry.findById((Vector) Client.field(null, Farm.class, v), id);
		return e == null ? 0 : e.count;
	}

	/**
	 * This parses the hex two digits at a time after the spaces are stripped, so "0a ff" becomes
	 * {10, -1}. It hands the bytes to the handler directly, as if they had arrived from the
	 * server.
	 */
	static void msg(int cmd, String hex) {
		hex = hex.replace(" ", "");
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		ServerMessageHandler.getInstance().handlePacket(new Message((byte) cmd, b));
	}

	/**
	 * This moves the player onto the animal, and one frame must make it the selection before the
	 * centre key opens its menu. The assertSame fails fast if another object got selected.
	 */
	static FarmAnimal pick(int id) throws Exception {
		FarmAnimal a = FarmAnimal.find(Farm.animals, id);
		me.posX = me.targetX = a.posX;
		me.posY = me.targetY = a.posY;
		Client.frames(1);
		assertSame(a, MapData.selected);
		Client.key(C);
		return a;
	}

	/**
	 * Each character is the first letter of an animal's class name, in list order, so both the
	 * kinds and the order are compared at once.
	 */
	static String kinds() {
		String s = "";
		for (Object o : Farm.animals)
			s += o.getClass().getSimpleName().charAt(0);
		return s;
	}

	/**
	 * The menu's fourth entry opens the list of farms to visit. The caller's keys then pick a row
	 * and confirm it.
	 */
	static void visit(int... keys) throws Exception {
		Client.keys(M, D, D, D, C);
		assertTrue(Client.untilBox("Thăm nông trại"));
		Client.keys(keys);
	}

	// the farm menu loads map, tiles, images, catalog, inventory, farm: plots at their stages, land for sale, animals, cursor
	@Test
	public void a_enter() throws Exception {
		farm = Farm.getInstance();
		// The menu only works once the world screen has been entered. The cast relies on the field
		// being a boolean.
		waitFor(() -> (Boolean) Client.field(null, WorldScreen.getInstance(), "entered"));
		Client.keys(M, C);
		// Map 24 is the farm map, and the screen must be the Farm singleton taken above.
		waitFor(() -> MapData.mapId == 24 && GameCanvas.currentScreen == farm);
		assertEquals(me.id, Farm.farmId);
		assertNotNull(ItemTable.images[5]);
		assertEquals(5, count("seeds", 0));
		assertEquals(10, count("items", 107));
		assertEquals(2000, me.money[1]);
		int[] st = {5, 2, 0, 0, 0, 0};
		for (int i = 0; i < 6; i++)
			assertEquals(st[i], plot(i).stage);
		// Plots 2 and 5 both have stage 0, but their tiles differ. The tile state is checked
		// separately from the growth stage.
		assertEquals(36, plot(2).tileState);
		assertEquals(35, plot(5).tileState);
		String sale = "";
		for (Object o : MapData.objects)
			if (((ObjectBase) o).kind == -3)
				sale += ((ObjectBase) o).x + "," + ((ObjectBase) o).y;
		// The concatenated coordinates prove that exactly one object of kind -3 (land for sale)
		// sits at 116,284.
		assertEquals("116,284", sale);
		assertEquals("IIIPD", kinds());
		assertEquals(1, ItemCollector.hasProduct);
		assertTrue(((FarmAnimal) Farm.animals.elementAt(3)).sick[0]);
		// Cell (3, 11) lies on the plot grid, so a right command must be on offer there.
		stand(3, 11);
		assertEquals(3, Farm.targetCell.x);
		assertEquals(11, Farm.targetCell.y);
		assertNotNull(farm.rightCommand);
	}

	// harvest the ripe plot; till (asked over a growing crop), plant, water, tools and their refusals
	@Test
	public void b_plots() throws Exception {
		stand(2, 10);
		Client.keys(C);
		// Harvesting the ripe plot 0 gives 15 goods and moves the plot to stage 6.
		waitFor(() -> count("goods", 0) == 15 && plot(0).stage == 6);
		Client.keys(C, C);
		waitFor(() -> plot(0).tileState == 34 && Farm.mode == -1);
		Client.keys(C, C);
		waitFor(() -> plot(0).cropId == 2 && count("seeds", 2) == 2);
		stand(3, 10);
		Client.keys(C, C);
		assertTrue(Client.untilBox("Đang có cây trồng, bạn muốn phá không ?"));
		// The right soft key declines to destroy the growing crop, so plot 1 keeps crop 1.
		Client.keys(-7);
		assertEquals(1, plot(1).cropId);
		stand(4, 10);
		Client.keys(C, D, C);
		waitFor(() -> !plot(2).needsWater && Farm.mode == -1);
		stand(5, 10);
		Client.keys(C, D, D, C);
		// Plot 3 is refused fertiliser because it already has enough. The same cell is then
		// cleared of pests and weeds, and the weeding uses up items 103 down to one.
		Client.answer("Cây đã đủ phân.");
		Client.keys(C, U, U, C);
		waitFor(() -> !plot(3).hasPests && Farm.mode == -1);
		Client.keys(C, U, C);
		waitFor(() -> !plot(3).hasWeeds && Farm.mode == -1);
		assertEquals(1, count("items", 103));
		stand(6, 10);
		Client.keys(C, D, D, C);
		// Fertilising plot 4 raises its fertility to 90. Pests and weeds are then refused there,
		// since it has neither.
		waitFor(() -> plot(4).fertility == 90 && Farm.mode == -1);
		Client.keys(C, U, U, C);
		Client.answer("Không có sâu.");
		Client.keys(C, U, C);
		Client.answer("Không có cỏ.");
		stand(7, 10);
		Client.keys(C, U, C);
		Client.answer("Không có cây.");
	}

	// the next plot: its price asked (69), paid in farm xu (70), the farm again with it open and the plots as the server keeps them
	@Test
	public void c_land() throws Exception {
		// Cell (4, 11) is the land for sale. The price box offers xu or lượng, and the centre key
		// takes xu.
		stand(4, 11);
		Client.keys(C);
		assertTrue(Client.untilBox("Mở thêm ô đất với giá 100 xu hoặc 2 lượng?"));
		Client.keys(C);
		Client.answer("Bạn đã mở thêm ô đất mới với giá: 100");
		waitFor(() -> ((Vector) Client.field(null, Farm.class, "plots")).size() == 9);
		// The 100 xu price comes out of the farm balance: 2000 - 100.
		assertEquals(1900, me.money[1]);
	}

	// shop: seeds in xu by quantity (62), a tonic in lượng, a hen (71); the stock sold (63)
	@Test
	public void d_shop() throws Exception {
		// Three seeds of the first kind cost 30, so the balance goes from 1900 to 1870: 10 xu
		// each.
		Client.keys(M, D, C, C);
		Client.type("3");
		Client.keys(C);
		waitFor(() -> count("seeds", 0) == 8 && me.money[1] == 1870);
		Client.keys(M, D, C, R, D, D, D, C);
		Client.type("2");
		Client.keys(D, C);
		waitFor(() -> count("items", 104) == 3 && me.money[2] == 18);
		// The hen costs 100 xu (1870 to 1770), and the new animal must also be added to the map's
		// actors.
		Client.keys(M, D, C, U, U, U, U, C, C);
		waitFor(() -> me.money[1] == 1770 && Farm.animals.size() == 6 && MapData.actors.containsAll(Farm.animals));
		Client.keys(M, D, C, L, C);
		Client.answer("Bạn có muốn bán nông sản không ?");
		// The balance is captured between the confirmation and the result, so the sale is measured
		// from exactly before it.
		int m = me.money[1];
		Client.answer("Tiền bán nông sản: ");
		assertTrue(me.money[1] > m);
		assertEquals(0, count("goods", 0));
	}

	// animals: grains thrown fly and land, the cow fed at its trough, tonic and medicine with their refusals, eggs (74),
	// a cure, a sale (73) of the animal the menu was opened for, bubbles for sick, hungry, tired
	@Test
	public void e_animals() throws Exception {
		pick(2);
		Client.keys(C);
		// Throwing grain makes three particles. They must all land, leaving no particles, as feed
		// objects on the map.
		assertEquals(3, MapData.particles.size());
		waitFor(() -> MapData.particles.isEmpty() && MapData.objects.containsAll(Farm.feeds));
		FarmAnimal cow = pick(4);
		Client.keys(C);
		Client.answer("Cho bò ăn?");
		// The cow is fed at its trough. The wait runs with the player moved away to cell (30, 2).
		stand(30, 2);
		waitFor(() -> !cow.hungry && count("items", 108) == 1);
		FarmAnimal hen = pick(1);
		Client.keys(D, C);
		waitFor(() -> hen.energy == 100);
		pick(1);
		Client.keys(D, C);
		Client.answer("Không cần thuốc bổ");
		pick(1);
		Client.keys(D, D, C);
		Client.answer("Không có bệnh");
		pick(1);
		Client.keys(U, U, C);
		waitFor(() -> count("goods", 50) == 3);
		pick(4);
		Client.keys(D, D, C);
		waitFor(() -> !cow.sick[0] && Farm.mode == -1);
		int m = me.money[1];
		pick(3);
		// The player is moved onto the cow after the menu was opened for animal 3. The sale must
		// still remove animal 3 and keep the cow, number 4.
		me.posX = me.targetX = cow.posX;
		me.posY = me.targetY = cow.posY;
		Client.frames(1);
		Client.keys(U, C);
		waitFor(() -> FarmAnimal.find(Farm.animals, 3) == null && me.money[1] > m);
		assertNotNull(FarmAnimal.find(Farm.animals, 4));
		// Every animal is forced sick, hungry and tired, and its effect is cleared, so a bubble
		// made afresh must list all three states.
		for (Object o : Farm.animals) {
			FarmAnimal a = (FarmAnimal) o;
			a.sick[0] = a.hungry = true;
			a.energy = 10;
			a.effect = null;
		}
		waitFor(() -> {
			for (Object o : Farm.animals)
				if (((FarmAnimal) o).effect != null)
					return "Bị tiêu chảy, Đói bụng, Mệt quá".equals(Client.field(null, ((FarmAnimal) o).effect, "text"));
			return false;
		});
	}

	// Bác Nông's farm: storage refused, a ripe crop stolen once (66), the dog bites and sends home; caught stealing (67)
	@Test
	public void f_visit() throws Exception {
		// The second row of the visit list is the neighbour's farm, 99000.
		visit(D, C);
		waitFor(() -> Farm.farmId == 99000 && MapData.mapId == 24);
		Client.keys(M, D, D, C);
		Client.answer("Không được vào nhà kho người khác.");
		stand(2, 10);
		Client.keys(C);
		waitFor(() -> count("goods", 0) == 2);
		// A steal takes some goods and leaves the plot marked as picked, 20.
		assertEquals(20, plot(0).picked);
		// A second steal on the same plot is refused as greedy, the dog then bites, and the player
		// is sent back to his own farm.
		Client.keys(C);
		Client.answer("Đừng tham lam quá.");
		Client.answer("Bạn bị chó cắn");
		waitFor(() -> Farm.farmId == me.id && MapData.mapId == 24);
		visit(D, C);
		waitFor(() -> Farm.farmId == 99000 && MapData.mapId == 24);
		stand(3, 10);
		Client.keys(C);
		Client.answer("Bạn đã bị bắt trong lúc đang ăn trộm.");
		waitFor(() -> Farm.farmId == me.id && MapData.mapId == 24);
		// Being caught on the second visit leaves the goods at the 2 from the first steal.
		assertEquals(2, count("goods", 0));
	}

	// rules: the tile ahead (left, off the plots, past the plot for sale), stages from age and wither time, withered and no-seed refusals
	@Test
	public void g_rules() throws Exception {
		// From this point, facing left, the cell ahead is column 7 of the grid.
		me.posX = me.targetX = 203;
		me.posY = me.targetY = 252;
		me.direction = MovingActor.LEFT;
		Client.frames(1);
		assertEquals(7, Farm.targetCell.x);
		stand(2, 12);
		// -1 means there is no cell ahead. Without one, the right command is withdrawn.
		assertEquals(-1, Farm.targetCell.x);
		assertNull(farm.rightCommand);
		// On row 11, cell 5 counts as ahead but cell 6 does not, since it lies past the plot for
		// sale.
		stand(5, 11);
		assertEquals(5, Farm.targetCell.x);
		stand(6, 11);
		assertEquals(-1, Farm.targetCell.x);
		msg(61, "00000001 05 0000216400000000 0000206400000000 0000036464000000 0100016400000000 ff 00");
		int[] st = {6, 5, 6, 1};
		for (int i = 0; i < 4; i++)
			assertEquals(st[i], plot(i).stage);
		// The withered plot 0 is refused water because it has no crop.
		stand(2, 10);
		Client.keys(C, D, D, C);
		Client.answer("Không có cây.");
		stand(6, 10);
		Client.keys(C, C);
		waitFor(() -> plot(4).tileState == 34 && Farm.mode == -1);
		// This packet sets the balance back to 2000, which is asserted next.
		msg(60, "0000 000007d0 0105");
		assertEquals(2000, me.money[1]);
		// Planting on the freshly tilled plot 4 is refused because no seeds are left.
		Client.keys(C);
		Client.answer("Kho đã hết giống.");
	}

	// notices (77 from his own chat, 76), seeds bought down to a low farm balance: the transfer asked on entering (72) and
	// done (75), leaving the farm
	@Test
	public void h_other() throws Exception {
		GameSender.getInstance().sendChatMessage("Chào");
		waitFor(() -> me.effect != null && "Chào".equals(Client.field(null, me.effect, "text")));
		msg(76, "000182b8 0030 0040 01");
		assertEquals("Bác Nông", Client.field(null, ((Vector) Client.field(null, GameCanvas.class, "floaters")).lastElement(), "text"));
		// The loop buys seeds at 10 xu each until less than 100 xu is left. The next quantity is
		// (balance - 90) / 10, capped at 99: from 1050 it buys 96, reaching 90, where the quantity
		// is 0 and the loop ends.
		for (int q = 1; q > 0; q = Math.min(99, (me.money[1] - 90) / 10)) {
			// n is a new local each pass, so the lambda below can capture it.
			int n = count("seeds", 0) + q;
			Client.keys(M, D, C, C);
			Client.type("" + q);
			Client.keys(C);
			waitFor(() -> count("seeds", 0) == n);
		}
		int xu = me.money[1];
		visit(C);
		// With the low balance, entering a farm first offers to move 500 xu into farm xu.
		Client.answer("Xu nông trại sắp hết. Chuyển 500 xu sang xu nông trại?");
		Client.answer("Đã chuyển tiền thành công.");
		// The 500 leaves money[0] and is added to money[1].
		assertEquals(4500, me.money[0]);
		assertEquals(xu + 500, me.money[1]);
		assertEquals("IIPDI", kinds());
		Client.keys(M, U, C);
		waitFor(() -> GameMidlet.state == 8 && GameCanvas.currentScreen == WorldScreen.getInstance());
		// Leaving the farm for the world screen drops the cut sprite, which i_friends expects to
		// see again on a visit.
		assertNull(Farm.cutSprite);
	}

	// bo's friend request accepted; after a new login the friend list has him, and his farm is visited (sprites again)
	@Test
	public void i_friends() throws Exception {
		Socket bo = Client.socket();
		DataOutputStream o = new DataOutputStream(bo.getOutputStream());
		// bo logs in over his own socket and then sends a friend request naming this player's id.
		Client.send(o, -4, Client.bytes("bo", "1234", (byte) 0));
		Client.send(o, -21, Client.bytes(me.id));
		Client.answer("bo muốn kết bạn với bạn");
		Client.answer("Kết bạn với bo.");
		DataInputStream in = new DataInputStream(bo.getInputStream());
		// This blocks until bo's connection sees the -19 frame, with earlier frames skipped.
		Client.next(in, -19);
		// Kicking from the console forces a new login, so the friend list is loaded fresh from the
		// server.
		Client.console("kick an");
		Client.answer("Mất kết nối");
		waitFor(() -> GameCanvas.townMenu.visible);
		// Here the town menu is already visible. The first press picks the town and the second the
		// login prompt.
		Client.keys(C, C);
		Client.type("an");
		Client.type("123456");
		Client.answer("Tên: an");
		waitFor(() -> (Boolean) Client.field(null, WorldScreen.getInstance(), "entered"));
		FriendScreen.getInstance().onShow();
		// The list holds 2 entries, and bo's comes last.
		waitFor(() -> FriendScreen.friends.size() == 2);
		PlayerInfo friend = (PlayerInfo) FriendScreen.friends.lastElement();
		assertEquals("bo", friend.name);
		Client.keys(-7, M, C);
		waitFor(() -> MapData.mapId == 24 && GameCanvas.currentScreen == farm);
		// The third row of the visit list is the friend's farm.
		visit(D, D, C);
		waitFor(() -> Farm.farmId == friend.id && MapData.mapId == 24);
		assertNotNull(Farm.cutSprite);
		bo.close();
	}
}
