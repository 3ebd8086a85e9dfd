package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

// The menu on a player of the world (selectedPlayer), or on oneself (selectedPlayer null).
public final class PlayerMenu {
	private static PlayerMenu instance;
	/**
	 * Null means the own menu. It is set on every open().
	 */
	public static PlayerInfo selectedPlayer;
	public static int slotA = 1, slotB = 1, slotC = 1, slotD = 1;
	public static int mode = 4;
	public static final String[] modes = { "Nhận tất cả", "Không nhận kết bạn", "Không nhận quà", "Không nhận gì" };
	// the gift icons: blank placeholders
	public static Image flowerImage = Image.createImage(16, 16);
	public static Image heartImage = Image.createImage(16, 16);
	// shop categories (MobInfo.level) offered by "Cửa hàng"
	public static int[] tabs = { 1, 2 };
	static final String[] tabNames = { "Quần áo", "Tóc, giày, mũ" };
	// runs after a gift is sent or an item is picked in the grid
	public Callback panelB;
	short mobId = -1;

	public static PlayerMenu getInstance() {
		if (instance == null) {
			instance = new PlayerMenu();
		}
		return instance;
	}

	// from the world: target null opens the own menu
	public static void open(PlayerInfo target) {
		PlayerMenu menu = getInstance();
		selectedPlayer = target;
		Vector cmds = new Vector();
		cmds.addElement(new Command("Thông tin", new ShowDetailsAction(menu)));
		// Another player's menu and the own menu have different command lists.
		if (target != null) {
			cmds.addElement(new Command("Hành trang", new ShowInventoryAction(menu)));
			cmds.addElement(new Command("Tặng quà", new ShowGiftMenuAction(menu)));
			cmds.addElement(new Command("Kết bạn", new ShowFriendsAction(menu)));
			cmds.addElement(new Command("Đi theo", new FollowAction(menu)));
		} else {
			cmds.addElement(new Command("Trạng thái", new ShowStatusAction(menu)));
			cmds.addElement(new Command("Hành trang", new ShowInventoryAction(menu)));
			cmds.addElement(new Command("Cửa hàng", new ShowShopAction(menu)));
			cmds.addElement(new Command("Bạn bè", new ShowFriendsAction(menu)));
			cmds.addElement(new Command("Lịch sử", new ShowHistoryAction(menu)));
			cmds.addElement(new Command("Xếp hạng", new ShowRankingAction(menu)));
			cmds.addElement(new Command("Tùy chọn", new ShowOptionsAction(menu)));
			cmds.addElement(new Command("Trợ giúp", new ShowHelpAction(menu)));
		}
		GameCanvas.popupMenu.showMenu(cmds, 0);
	}

	/**
	 * With nothing selected, the actions apply to the local player.
	 */
	private static PlayerInfo target() {
		return selectedPlayer != null ? selectedPlayer : GameMidlet.player;
	}

	// the server answers 34 with the player's record
	public void showDetails() {
		GameRequestSender.getInstance().requestPlayer(target().id);
	}

	public void showStatus() {
		PlayerInfo p = GameMidlet.player;
		GameCanvas.showMessage(p.name + "\nCấp độ: " + p.level + "\n" + GameCanvas.formatMoney(p.money[0], p.money[2], true)
				+ "\nĐang mặc: " + p.cards.size() + " món\nChế độ: " + modes[mode - 4]);
	}

	// the worn items: one's own can be thrown away, another's bought (-68)
	public void showInventory() {
		PlayerInfo p = target();
		Vector cmds = new Vector();
		for (int i = 0; i < p.cards.size(); i++) {
			MobInfo mob = ServerDataStore.findMob(((CardItem) p.cards.elementAt(i)).id);
			// Own items get the throw-away prompt, another player's items the buy action.
			Callback action = selectedPlayer == null ? (Callback) new AddItemAskAction(this, mob, new ItemRequirement())
					: new BuyItemAction(this, mob.itemId);
			cmds.addElement(new ItemButton(this, ServerDataStore.describe(mob), action, mob, i));
		}
		// panelB is set before opening so it runs once a pick is made.
		panelB = InfoPanel.getInstance();
		InfoPanel.getInstance().open("Hành trang của " + p.name, cmds, this);
	}

	public void showOptions() {
		new PanelScreen(this).show();
	}

	public void showHelp() {
		GameCanvas.showMessage("Chọn một người chơi để xem thông tin, tặng quà, kết bạn hay đi theo. "
				+ "Menu của bạn: cửa hàng quần áo, hành trang, lịch sử, xếp hạng và tùy chọn.");
	}

	// another player: send a friend request (-21); oneself: the friend list
	public void showFriends() {
		if (selectedPlayer == null) {
			new ClearFriendCallbackAction(this).run();
			FriendScreen.getInstance().onShow();
			return;
		}
		GameSender.getInstance().sendFriendRequest(selectedPlayer.id);
		GameCanvas.showMessage("Đã gửi lời mời kết bạn tới " + selectedPlayer.name + ".");
	}

	// the plain items of the catalog (link -2), bought for the selected player or oneself (59)
	static Vector entries(PlayerMenu menu) {
		Vector cmds = new Vector();
		for (int i = 0; i < ServerDataStore.mobTable.length; i++) {
			MobInfo mob = ServerDataStore.mobTable[i];
			// Only entries with link -2 and a positive first cost are listed.
			if (mob != null && mob.link == -2 && mob.costs[0] > 0) {
				ShopEntry entry = new ShopEntry(mob.itemId, mob.itemId);
				cmds.addElement(new ItemIconButton(menu, mob.name + " " + GameCanvas.formatMoney(mob.costs[0]) + "$", new BuyEntryAction(menu, entry), entry));
			}
		}
		return cmds;
	}

	// the clothing items of the shop for the target's gender, then the flower and the heart
	public static void showGiftMenu() {
		PlayerMenu menu = getInstance();
		ShopMenu shop = ShopMenu.getInstance();
		// This fills shop.items for the target. selectedPlayer must be set here, because its name
		// is also used for the title.
		shop.openFirstTab(tabs[0], selectedPlayer);
		Vector cmds = new Vector();
		for (int i = 0; i < shop.items.size(); i++) {
			MobInfo mob = (MobInfo) shop.items.elementAt(i);
			// i is the index within shop.items. The flower, the heart and the catalog entries come
			// after the clothing.
			cmds.addElement(new ItemButton(menu, ServerDataStore.describe(mob), new SelectMobAction(menu, mob), mob, i));
		}
		cmds.addElement(new FlowerItemButton(menu, "Hoa rơi", new FlowerAskAction(menu)));
		cmds.addElement(new HeartItemButton(menu, "Trái tim", new HeartAskAction(menu)));
		Vector more = entries(menu);
		for (int i = 0; i < more.size(); i++) {
			cmds.addElement(more.elementAt(i));
		}
		menu.panelB = InfoPanel.getInstance();
		InfoPanel.getInstance().open("Tặng quà cho " + selectedPlayer.name, cmds, menu);
	}

	// the server answers with a page (-81): the last ten purchases and gifts
	public static void showHistory() {
		GameSender.getInstance().sendHistory(0, 10, 0);
	}

	// the server answers with a page (-81)
	public static void showRanking() {
		GameSender.getInstance().sendRanking();
	}

	public static void showShop() {
		Vector cmds = new Vector();
		for (int i = 0; i < tabs.length; i++) {
			cmds.addElement(new Command(tabNames[i], new TabAction(getInstance(), i)));
		}
		Vector more = entries(getInstance());
		for (int i = 0; i < more.size(); i++) {
			cmds.addElement(more.elementAt(i));
		}
		GameCanvas.popupMenu.showMenu(cmds, 0);
	}

	public static void selectTab(int category) {
		ShopMenu.getInstance().openPanel(category);
	}

	// who may send one friend requests and gifts; the server keeps it
	public static void setMode(int m) {
		// Kept locally as well, so showStatus can show it without asking the server.
		mode = m;
		GameController.getInstance().sendChoice(m);
	}

	// 0 the flower, 102 the heart, to the selected player
	public static void sendGift(int giftId) {
		GameSender.getInstance().sendGift(selectedPlayer.id, giftId);
	}

	// a clothing item picked as a gift: pay in xu (1) or lượng (2)
	public void setMobId(short id) {
		mobId = id;
		// The found entry is cast to Sprite, so the id must name one or the cast throws.
		Sprite item = (Sprite) ServerDataStore.findMob(id);
		GameCanvas.showConfirm(item.costs[0], item.costs[1], new GiftCoinAction(this, item), new GiftGoldAction(this, item), null);
	}
}
