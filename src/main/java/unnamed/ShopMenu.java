/*
 * Runs the in-game item shop. The shop lists the for-sale entries of ServerDataStore.mobTable for
 * one category, scrolls them sideways, switches between slot tabs and dresses a preview copy of
 * the player in the selected item. open and loadItems build the list; openWithItems sets up the
 * preview, commands and layout; update eases the scroll and the arrow nudges; paint draws the
 * result. A purchase goes from buyItem to confirmPurchase to a Buy action and then to the server,
 * whose reply arrives in onPurchased and updates the cards of both the player and the preview.
 * enter, onSelect, joinMap and onMapJoined move the player into a shop map through TradeSession,
 * and endShop leaves it again; the scroll fields are static and so are shared by every instance.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class ShopMenu extends CommandMenu {

    /**
     * Screen that was current when openPanel showed the panel; ShopResetAction closes it and sets
     * this field back to null.
     */
    private CommandMenu parentScreen;
	/**
	 * Selects items by MobInfo.level and sets the hud mode to 57+category; categories 3 and 8 turn
	 * off slot tabs.
	 */
	private int category;
	
	public Vector items;
	private int savedCameraX;
	private int rowHeight = 30;
	private int touchX,touchY;
	/**
	 * Slot of the item last tried on the preview, or -1 (0xFFFFFFFF) when there is none;
	 * categories 3 and 8 remove that card before the next try-on.
	 */
	private int equippedSlot;
	private int selectedIndex;
	/**
	 * Arrow nudges in pixels. Input sets them to ±3 (vertical) or ±2 (horizontal), and each update
	 * moves them one step back toward 0.
	 */
	private int arrowOffsetY;
	private int arrowOffsetX;
	private int posY,posX;
	/**
	 * Horizontal spacing between item icons; every scroll target is a multiple of it.
	 */
	private int slotWidth;
	private int lineGap;
	/**
	 * Current tab, given as the slot value (10 to 50) that listed items must have, or -1 in
	 * categories 3 and 8, which lists every slot.
	 */
	private int filter;
	private int contentTop;
	private boolean needsRefresh;
	private PlayerInfo previewPlayer;
	/**
	 * True while the buy panel is shown; while false, input and the hud go to the world instead.
	 */
	boolean opened;
	/**
	 * Target x of the icon strip, equal to selectedIndex * slotWidth.
	 */
	private static int scrollOffset;
	/**
	 * Drawn x of the strip, eased toward scrollOffset in update; the low 4 bits of scrollVelocity
	 * carry the fractional remainder.
	 */
	private static int scrollPosition;
	private static int scrollVelocity;
	private static int scrollAcceleration;
	private String itemLabel = "";
	private static Image arrowImage;
	private int panelWidth,panelHeight;
	public static ShopMenu instance;
	/**
	 * Marquee offset of the item label; a negative value holds the text at its start.
	 */
	private int labelScroll;
	/**
	 * Id passed to onSelect (the map id when called from enter), later handed to ShopExit by
	 * endShop; it is -1 until set.
	 */
	private int pendingIndex;
	private Command leaveCommand;

	static {
		// Reads arrowImage from the "/effect.av" pack, which is opened only around this one load.
		ResourceLoader.loadPack("/effect.av");
		arrowImage = ResourceLoader.loadImage("arW");
		ResourceLoader.unloadPack();
	}
	
	/**
	 * Stores id for endShop, sets the hud mode to 57+category (e.g. 58 for category 1), puts the
	 * player in screen 4 and gives the left key the trade session's default command.
	 */
	public final void onSelect(int id)
	{
		pendingIndex = id;
		main.GameCanvas.hud.setMode(57+category);
		GameMidlet.player.setScreen(4);
		leftCommand = TradeSession.getInstance().defaultCommand;
		main.GameCanvas.refreshScreen();
	}
	
	public static ShopMenu getInstance() {
		if (instance == null) {
			instance = new ShopMenu();
		}
		return instance;
	}
	
	public ShopMenu() {
		// Starting state: no item is tried on, the label starts in its hold phase, and
		// pendingIndex is unset.
		equippedSlot = 0xFFFFFFFF;
		labelScroll = -20;
		opened = false;
		pendingIndex = -1;
		leaveCommand = new Command("Đóng", new ShopCloseAction(this));
		category = 0;
		lineGap = main.GameCanvas.font.lineHeight() + 4;
		// Screens narrower than 176 px use a fixed 30 px spacing instead of 40 per tile.
		slotWidth = 40 * CommandMenu.tileSize;
		if (main.GameCanvas.screenWidth < 176) {
			slotWidth = 30;
		}
		filter = 10;
	}
	/**
	 * Restores the default left command and drops the fire and right commands, then leaves the
	 * shop map.
	 */
	protected final void clearCommands()
	{
		leftCommand = TradeSession.getInstance().defaultCommand;
		fireCommand = null;
		rightCommand = null;
		endShop(); // "Đóng" on the shop's map: back to the world
	}
	/**
	 * Resets the try-on slot and rebuilds items from scratch; info only supplies the gender
	 * filter, and categories 3 and 8 force the all-slots filter.
	 */
	public final void open(int cat,PlayerInfo info) {
		equippedSlot = 0xFFFFFFFF;
		category = cat;
		items = new Vector();
		if (category == 3 || category == 8) {
			filter = 0xFFFFFFFF;
		}

		this.loadItems(category,info);
		savedCameraX = CommandMenu.cameraX;
		needsRefresh = false;
		touchX = 0;
		touchY = 0;
	}
	// the gift grid (PlayerMenu): a category on its first tab, whatever tab the shop showed last
	public final void openFirstTab(int cat, PlayerInfo info) {
		filter = 10;
		this.open(cat, info);
	}
	/**
	 * Appends each mobTable entry that passes every check, in order; the caller must create items
	 * first, as open does.
	 */
	public final void loadItems(int cat,PlayerInfo info)
	{
		for (int i = 0; i < ServerDataStore.mobTable.length; i++)
		{
			// Entries with link -2 (0xFFFFFFFE) are never listed.
			if (ServerDataStore.mobTable[i].link == 0xFFFFFFFE) {
				continue;
			}
			 byte gender;
			 MobInfo mobInfo =ServerDataStore.mobTable[i];
			 
			 // A non-negative link points at another entry whose Sprite gender applies; otherwise
			 // the entry is its own Sprite.
			 if (mobInfo.link >= 0) {
				 gender = ((Sprite)ServerDataStore.mobTable[mobInfo.link]).gender;
			 }
			 else {
				 gender = ((Sprite)mobInfo).gender;
			 }
			
			if (mobInfo == null) {
				continue;
			}
			// Items with no positive price in either currency are not for sale.
			if (mobInfo.costs[0] <= 0 && mobInfo.costs[1] <= 0) {
				continue;
			}
			// Items with gender 0 suit any buyer; any other gender must match the buyer's.
			if ((info.gender != gender && gender != 0)) {
				continue;
			}
			
			if (cat != mobInfo.level) {
				continue;
			}
			// nếu chỉ là 1 mob , không phải nhân vật
			if (mobInfo.link<=(short)-2) {
				continue;
			}
			// Only the tab values 10 to 50 filter by slot; any other filter, such as -1, keeps
			// every slot.
			if ((filter == 10 || filter == 20 || filter == 30 || filter == 40 || filter == 50)) {
				if (mobInfo.slot != filter) {
					continue;
				}
			}
			this.items.addElement(mobInfo);
		}
	}

	/**
	 * Handles the server reply to a buy, where itemId -1 means failure. cost goes to the wallet
	 * named by currencyType. The item then replaces the card in its slot, or is added as a new
	 * card, on both the player and the preview.
	 */
	public final void onPurchased(final short itemId,final int cost,final byte currencyType)
	{
		if (itemId == 0xFFFFFFFF) {
			main.GameCanvas.showMessage("Giao dịch không thành công.");
			return;
		}
		main.GameCanvas.showMessage("Bạn đã mua vật phẩm thành công.");
		// Type 1 goes to addXu and type 2 to addLuong; any other type changes no money.
		if (currencyType == 1) {
			GameMidlet.player.addXu(cost);
		}
		else if (currencyType == 2) {
			GameMidlet.player.addLuong(cost);
		}
		MobInfo mobInfo = ServerDataStore.findMob(itemId);
		// Items with link -2 change no cards; only the pending trade is cleared.
		if (mobInfo.link==-2) {GameMidlet.lastTrade = null; return;}
		CardItem equipped = ServerDataStore.findCard(ServerDataStore.slotOf(itemId), GameMidlet.player.cards);
		if (equipped != null) {
			equipped.id = itemId;
		}
		else {
			// A slot -1 item bought while something is equipped is equipped directly, and the
			// server is sent the slot index.
			if (mobInfo.slot == 0xffffffff && GameMidlet.player.equippedId != -1) {
				GameMidlet.player.equip(itemId);
				GameRequestSender.getInstance().requestBuyItem(GameMidlet.player.slotIndex);
			} else {
				GameMidlet.player.addCard(new CardItem(itemId));
				GameMidlet.player.sortCards();
			}
		}
		GameMidlet.player.setScreen(11);
		// cập nhật preview
		if (previewPlayer != null) {
			equipped = ServerDataStore.findCard(ServerDataStore.slotOf(itemId), previewPlayer.cards);
			if (equipped != null) {
				equipped.id = itemId;
			} else {
				previewPlayer.addCard(new CardItem(itemId));
				previewPlayer.sortCards();
			}
		}
		// A slot -1 item bought while nothing is equipped triggers unequip and the same request.
		if (mobInfo.slot == 0xffffffff && GameMidlet.player.equippedId == -1) {
			GameMidlet.player.unequip();
			GameRequestSender.getInstance().requestBuyItem(GameMidlet.player.slotIndex);
		}
		GameMidlet.lastTrade = null;
	}
	public static void openShop() 
	{
		ScreenManager.getInstance().open(9);
	}
	
	/**
	 * Runs once per frame. It forces the leave command while the panel is closed, eases the arrow
	 * nudges by one pixel, and moves scrollPosition a quarter of the remaining gap. For example,
	 * going from 0 toward 80 gives acceleration 320, velocity 320 and position +20, then velocity
	 * becomes 320&15 = 0; on the next frame the gap of 60 gives +15.
	 */
	public final void update()
	{
		main.GameCanvas.hud.update();
		if (!opened) {
			fireCommand = leaveCommand;
		}
		if (arrowOffsetY < 0) {
			arrowOffsetY++;
		} else if (arrowOffsetY > 0) {
			arrowOffsetY--;
		}
		if (arrowOffsetX < 0) {
			arrowOffsetX++;
		} else if (arrowOffsetX > 0) {
			arrowOffsetX--;
		}
		if (scrollPosition != scrollOffset) {
			scrollAcceleration = (scrollOffset - scrollPosition) << 2;
			scrollVelocity += scrollAcceleration;//tong toc do
			scrollPosition += scrollVelocity >> 4;
			scrollVelocity &= 0xf;
		}
	}
	/**
	 * Moves the selection by step, clamped to the list, then retargets the strip, dresses the
	 * preview and nudges the horizontal arrows by 2*step. With an empty list, selectedIndex ends
	 * at -1.
	 */
	private void scroll(int step)
	{
		selectedIndex += step;
		if (selectedIndex < 0) {
			selectedIndex = 0;
		}

		if (selectedIndex >= items.size()) {
			selectedIndex = items.size() - 1;
		}

		main.GameCanvas.scrollBar.setSelected(selectedIndex);
		scrollOffset = selectedIndex * slotWidth;
		refreshSelection();
		arrowOffsetX = step << 1;
	}
	/**
	 * All touch areas are checked in one pass, so several can fire in the same frame; each key
	 * handles one action and returns. Keys 4 and 6 scroll by one item, and keys 2 and 8 change the
	 * tab.
	 */
	public final void handleInput()
	{
		super.handleInput();
		if (!opened) {
			main.GameCanvas.hud.handleInput();
		}
		if (opened) {
				if (main.GameCanvas.touchEnabled) {
					// Touch areas match paintShop's layout: the sides of the strip scroll, the
					// areas above and below the preview change tab, and the centre runs the buy
					// command.
					if (main.GameCanvas.pointerInside(posX + 4, posY + 58 * CommandMenu.tileSize, 40 * CommandMenu.tileSize, 30 * CommandMenu.tileSize)) {
						this.scroll(-1);
					}
					if (main.GameCanvas.pointerInside(posX + panelWidth - 40 * CommandMenu.tileSize - 4, posY + 58 * CommandMenu.tileSize, 40 * CommandMenu.tileSize, 30 * CommandMenu.tileSize)) {
						this.scroll(1);
					}
					if (main.GameCanvas.pointerInside(posX + panelWidth / 2 - 20 * CommandMenu.tileSize, posY + 26 + 18 * CommandMenu.tileSize - 25 * CommandMenu.tileSize / 2, 40 * CommandMenu.tileSize, 25 * CommandMenu.tileSize)) {
						arrowOffsetY = -3;
						this.changeTab(-1);
					}
					if (main.GameCanvas.pointerInside(posX + panelWidth / 2 - 20 * CommandMenu.tileSize, posY + 26 + 18 * CommandMenu.tileSize - 25 * CommandMenu.tileSize / 2 + 55 * CommandMenu.tileSize + (CommandMenu.tileSize - 1) * 28, 40 * CommandMenu.tileSize, 25 * CommandMenu.tileSize)) {
						this.changeTab(1);
						arrowOffsetY = 3;
					}
					if (main.GameCanvas.pointerInside(posX + panelWidth / 2 - 15 * CommandMenu.tileSize, posY + 58 * CommandMenu.tileSize, 30 * CommandMenu.tileSize, 30 * CommandMenu.tileSize)) {
						this.rightCommand.action.run();
					}
				}

				if (main.GameCanvas.isKeyPressed(4)) {
					this.scroll(-1);
					return;
				}

				if (main.GameCanvas.isKeyPressed(6)) {
					this.scroll(1);
					return;
				}

				if (main.GameCanvas.isKeyPressed(2)) {
					arrowOffsetY = -3;
					this.changeTab(-1);
					return;
				}

				if (main.GameCanvas.isKeyPressed(8)) {
					this.changeTab(1);
					arrowOffsetY = 3;
					return;
				}
		} else {
			GameMidlet.player.updateInput();
		}
	}
	/**
	 * Below 30, tabs 10 and 20 toggle whatever dir is. From 30 upward the tab steps by 10 and
	 * wraps within 30..50, so 50+10 becomes 30 and 30-10 becomes 50, while a filter of -1 never
	 * changes. A new tab reloads the items, selects item 0 and rebuilds the scroll bar.
	 */
	private void changeTab(int dir)
	{
		int tab = filter;
		if (tab < 0x0000001E) {
			if (tab == 10) {
				tab = 20;
			} else if (tab == 20) {
				tab = 10;
			}
		} else {
			tab += dir * 10;
			if (tab < 0x0000001E) {
				tab = 50;
			}

			if (tab > 50) {
				tab = 30;
			}
		}

		if (tab != filter) {
			filter = tab;
			this.open(category,previewPlayer);
			selectedIndex = 0;
			scrollOffset = selectedIndex * slotWidth;
			main.GameCanvas.scrollBar.setBounds(posX, posY, slotWidth, rowHeight, (items.size() + 3) * slotWidth, 30, 120, rowHeight, items.size() + 3);
			main.GameCanvas.scrollBar.setSelected(selectedIndex);
		}
	}
	/**
	 * Puts the selected item on the preview: the card already in that slot takes the new id, or a
	 * new card is added. In categories 3 and 8 the previous try-on card is removed first, so only
	 * one such item shows.
	 */
	private void refreshSelection()
	{
		if (category == 3 || category == 8) {
			if (equippedSlot != 0xFFFFFFFF) {
				CardItem card = ServerDataStore.findCard(equippedSlot, previewPlayer.cards);
				if (card != null) {
					previewPlayer.cards.removeElement(card);
				}
			}
		}

		if (!(selectedIndex < 0 || selectedIndex >= items.size())) {
			MobInfo mobInfo = (MobInfo)items.elementAt(selectedIndex);
			equippedSlot = mobInfo.slot;
			CardItem card2 = ServerDataStore.findCard(mobInfo.slot, previewPlayer.cards);
			if (card2 != null) {
				card2.id = mobInfo.itemId;
			}
			else {
				previewPlayer.addCard(new CardItem(mobInfo.itemId));
			}
			previewPlayer.sortCards();
			return;
		}
	}
	/**
	 * Refuses when the player's card in that slot is already this item, or when the player's level
	 * is below ServerDataStore.value(mobInfo); otherwise it asks for confirmation.
	 */
	final public static void buyItem(int itemId) {
		MobInfo mobInfo = ServerDataStore.findMob((short) itemId);
		CardItem equipped = ServerDataStore.findCard(ServerDataStore.slotOf(itemId), GameMidlet.player.cards);
		if (equipped != null && mobInfo.itemId == equipped.id) {
			main.GameCanvas.showMessage("Bạn đang sử dụng loại này.");
			return;
		} else if (GameMidlet.player.level < ServerDataStore.value(mobInfo)) {
			main.GameCanvas.showMessage("Bạn chưa đủ cấp độ.");
			return;
		}
		confirmPurchase(mobInfo);
	}

	/**
	 * Offers both prices, and each choice runs its own action, which checks funds before sending.
	 */
	public static void confirmPurchase(final MobInfo item) {
		main.GameCanvas.showConfirm(item.costs[0], item.costs[1], new BuyFirstAction(item), new BuySecondAction(item), null);
	}
	/**
	 * The panel is 176x170 scaled by tileSize and is shortened to fit above bottomMargin. If it is
	 * wider than the screen, it fills the screen and uses tighter spacing. The scroll bar is given
	 * room for three extra slots.
	 */
	public final void layout()
	{
		contentTop = 18 * CommandMenu.tileSize;
		panelWidth = 176 * CommandMenu.tileSize;
		panelHeight = 170 * CommandMenu.tileSize;
		if (main.GameCanvas.screenHeight - CommandMenu.bottomMargin < panelHeight) {
			panelHeight = main.GameCanvas.screenHeight - CommandMenu.bottomMargin;
		}
		if (panelWidth > main.GameCanvas.screenWidth) {
			panelWidth = main.GameCanvas.screenWidth;
			panelHeight = main.GameCanvas.screenHeight - CommandMenu.bottomMargin;
			contentTop = 10;
			lineGap = 10;
		}

		Ui.getInstance().setTitle("Mua vật phẩm", panelWidth, panelHeight, 1);
		posX = main.GameCanvas.centerX - panelWidth / 2;
		posY = main.GameCanvas.centerY - panelHeight / 2;
		scrollOffset = selectedIndex * slotWidth;
		main.GameCanvas.scrollBar.setBounds(posX, posY, slotWidth, rowHeight, (items.size() + 3) * slotWidth, 30, 120, rowHeight, items.size() + 3);
	}
	/**
	 * Builds the preview from new CardItems holding only the player's card ids, so trying items on
	 * leaves the player's own cards alone. Categories where category % 5 == 2 (e.g. 2 and 7) start
	 * on tab 30, and all others on tab 10. It then lists the items, lays out the panel, dresses
	 * item 0 and installs the buy and close commands.
	 */
	public final void openWithItems(PlayerInfo player)
	{
		int offset;
		previewPlayer = new PlayerInfo();
		previewPlayer.cards = new Vector();
		previewPlayer.gold = 0;
		previewPlayer.gender = player.gender;
		for (offset = 0; offset < player.cards.size(); offset++) {
			CardItem card = new CardItem();
			card.id = ((CardItem)player.cards.elementAt(offset)).id;
			previewPlayer.addCard(card);
		}
		filter = 10;
		if (category % 5 == 2) {
			filter = 30;
		}
		this.open(category,player);
		opened = true;
		selectedIndex = 0;
		this.layout();
		this.refreshSelection();
		main.GameCanvas.scrollBar.setSelected(selectedIndex);
		rightCommand = new Command("Mua", new BuyItemAction(this));
		fireCommand = new Command("Đóng", new ShopResetAction(this));
		leftCommand = null;
		if (main.GameCanvas.currentScreen != instance) {
			this.close();
		}
	}
	/**
	 * The shop is drawn translated and clipped to its panel, so both are reset to the full screen
	 * before the inherited command drawing.
	 */
	public final void paint(Graphics g)
	{
		paintShop(g);
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
		super.paint(g);
		g.setColor(0);
	}
	
	/**
	 * The world hud and popups are always drawn; the panel is drawn only while opened.
	 */
	public final void paintShop(Graphics g) {
		main.GameCanvas.hud.paint(g);
		main.GameCanvas.hud.paintTop(g);
		main.GameCanvas.paintPopups(g);

		if (opened) {

			Ui.getInstance().drawTitle(g);
			// The wallet is shown from money[0] and money[2], the same indexes the buy actions
			// check.
			String coins = main.GameCanvas.formatMoney(GameMidlet.player.money[0], GameMidlet.player.money[2], false);
			g.translate(posX, posY);
			main.GameCanvas.font.drawText(g, coins, 9, contentTop + 6, 0);
			g.translate(0, contentTop);
			Ui.fillRect(slotWidth / 2 + 4, 40 * CommandMenu.tileSize, panelWidth - (slotWidth + 8), 30 * CommandMenu.tileSize, 6201499, g);
			// The up and down tab arrows appear only in categories 1 and 6, and each moves only by
			// a nudge in its own direction.
			if (category == 1 || category == 6) {
				g.drawRegion(arrowImage, 0, 0, 6, 11, 7, panelWidth / 2, 26 * CommandMenu.tileSize + (arrowOffsetY < 0 ? arrowOffsetY : 0), 3);
				g.drawRegion(arrowImage, 0, 0, 6, 11, 4, panelWidth / 2, 75 * CommandMenu.tileSize + (arrowOffsetY > 0 ? arrowOffsetY : 0), 3);
			}
			// One 6x11 region of arrowImage is drawn with a different Sprite transform for each
			// direction.
			g.drawRegion(arrowImage, 0, 0, 6, 11, 2, 4 + slotWidth / 4 - 3 * CommandMenu.tileSize + (arrowOffsetX < 0 ? arrowOffsetX : 0), 56 * CommandMenu.tileSize - 5 * CommandMenu.tileSize, 0);
			g.drawRegion(arrowImage, 0, 0, 6, 11, 1, panelWidth - slotWidth / 4 - 4 - 3 * CommandMenu.tileSize + (arrowOffsetX > 0 ? arrowOffsetX : 0), 55 * CommandMenu.tileSize - 5 * CommandMenu.tileSize, 0);
			g.setClip(slotWidth / 2 + 4, 20, panelWidth - (slotWidth + 8), 130);
			// Icon i is drawn at panelWidth/2 + i*slotWidth - scrollPosition, so the selected slot
			// is centred once scrollPosition reaches selectedIndex*slotWidth. The selected item's
			// icon is skipped because the preview wears it.
			g.translate(-scrollPosition, 0);
			int startIndex;
			if ((startIndex = scrollPosition / slotWidth) < 0) {
				startIndex = 0;
			}

			int endIndex;
			if ((endIndex = startIndex + 6) >= items.size()) {
				endIndex = items.size();
			}

			for (int i = 0; i < items.size(); i++) {
				if (i != selectedIndex) {
					 MobInfo mobInfo = (MobInfo)items.elementAt(i);
					mobInfo.drawIcon(g, panelWidth / 2 + i * slotWidth, 55 * CommandMenu.tileSize, 0, 3);
				}
			}

			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.translate(posX, posY + contentTop);
			g.setClip(5, 0, panelWidth - 10, 135 * CommandMenu.tileSize);
			previewPlayer.refresh();
			// vẽ vị trí người
			previewPlayer.drawPlayer(g, panelWidth / 2, 65 * CommandMenu.tileSize + (CommandMenu.tileSize - 1) * 5, false);
			if (!(selectedIndex < 0 || selectedIndex >= items.size())) {
				 MobInfo mobInfo = (MobInfo)items.elementAt(selectedIndex);
				this.itemLabel = "";
				if (mobInfo.slot == 20) {
					this.itemLabel = "áo ";
				}
				else if (mobInfo.slot == 10) {
					this.itemLabel = "Quần ";
				}
				this.itemLabel = this.itemLabel + ServerDataStore.describe(mobInfo);
				int itemInfoLeft = 9;
				int yPos = 75 * CommandMenu.tileSize;
				int textWidth;
				// A label wider than panelWidth-10 scrolls one pixel per frame up to
				// textWidth+15-(panelWidth-10), then restarts at -20, and offsets below 0 draw at
				// 0, which gives a 20-frame pause. For example, a 200 px label in a 176 px panel
				// scrolls through 0..49.
				if ((textWidth = main.GameCanvas.font.textWidth(this.itemLabel)) > panelWidth - 10) {
					labelScroll++;
					if (labelScroll > textWidth + 15 - (panelWidth - 10)) {
						labelScroll = -20;
					}

				} else {
					labelScroll = -20;
				}

				int labelOffset = labelScroll;
				if (labelScroll < 0) {
					labelOffset = 0;
				}
				main.GameCanvas.font.drawText(g, itemLabel, itemInfoLeft - labelOffset, yPos, 0);
				// vẽ giá tiền vật phẩm
				main.GameCanvas.font.drawText(g, main.GameCanvas.formatMoney(mobInfo.costs[0], mobInfo.costs[1], false), itemInfoLeft, yPos += lineGap, 0);
				// ServerDataStore.value here is the same number buyItem compares with the player's
				// level.
				main.GameCanvas.font.drawText(g, Labels.priceLabels[0] + ServerDataStore.value(mobInfo), itemInfoLeft, yPos += lineGap, 0);
			}

		}

	}
	/**
	 * Leaves through ShopExit with the id stored by onSelect, then clears the active trade id.
	 */
	public final void endShop()
	{
		ShopExit.getInstance().leave(pendingIndex, -1);
		TradeSession.activeId = -1;
	}
	/**
	 * Resets the trade session before starting it with the joined room's data, then redraws.
	 */
	public static void onMapJoined(final byte roomType, final byte result, final short x, final short y, final Vector players)
	{
		TradeSession.getInstance().reset();

		TradeSession.getInstance().start(roomType, result, x, y, players);
		main.GameCanvas.refreshScreen();
	}

	// Accessors used by the command callbacks.
	static int getSelectedIndex(ShopMenu shop) {
		return shop.selectedIndex;
	}

	static CommandMenu getParentScreen(ShopMenu shop) {
		return shop.parentScreen;
	}

	/**
	 * Forgets the parent screen once ShopResetAction has closed it.
	 */
	static void clearParentScreen(ShopMenu shop, CommandMenu screen) {
		shop.parentScreen = null;
	}
	
	// state 8 in a shop map (ServerMessageHandler): the hud mode, and the left key opens the panel
	public final void setMode(int mode) {
		main.GameCanvas.hud.setMode(mode);
		leftCommand = TradeSession.getInstance().defaultCommand;
	}

	// state 9 with a shop chosen (ServerMessageHandler): its map is joined; the 50 reply in its mode goes to onMapJoined
	public final void joinMap() {
		this.onShow();
		GameSender.getInstance().sendMove(ModeManager.mode, 0);
	}

	// from the player menu: the panel on a category over the world; "Đóng" goes back to the world
	public final void openPanel(int cat) {
		// The current screen is both remembered, for ShopResetAction to close, and pushed onto the
		// screen stack.
		parentScreen = main.GameCanvas.currentScreen;
		main.GameCanvas.screenStack.addElement(parentScreen);
		category = cat;
		this.onShow();
		this.openWithItems(GameMidlet.player);
	}

	// from the world menu: the shop of a category is a place, entered in state 9 (openShop)
	public final void enter(int cat) {
		// The category is stored both here and in GameController.shopCategory, and the map id
		// becomes pendingIndex for endShop.
		category = GameController.shopCategory = cat;
		this.onSelect(MapData.mapId);
		openShop();
	}
}
