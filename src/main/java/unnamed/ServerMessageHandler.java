/*
 * Decodes packets from the game server by command code, reading each field in the exact order the
 * server writes it and passing the parsed values to controllers, screens and static stores.
 * handlePacket runs a first switch over the command. A case that returns has consumed the packet.
 * Anything else goes on: unknown codes, cases that end in break, and reads that throw. Such
 * packets go to the handler held in screen if one is set, and otherwise to a second switch that
 * knows codes -5 and -4. onDisconnected tears down dialogs, screens and session state. readItems
 * parses the room occupants and map entities carried by code 50.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

/**
 * getInstance lazily creates and returns one shared instance. Its townList is handed to every
 * action object built while handling packets, so dialog buttons and reset() all act on the same
 * loader.
 */
public final class ServerMessageHandler implements MessageListener {

    /**
     * Shared with TextAnswerAction, DeclineAction, LoginAction, SmsAction, RetryAction,
     * OpenUrlAction, CloseAction and the others created below. reset() calls connectFailed on it.
     */
    private TownListLoader townList = new TownListLoader();
    private static ServerMessageHandler instance;
    /**
     * Set from outside this class. When non-null it receives every packet the first switch does
     * not finish. Its runtime type also decides whether code 50 is parsed here at all.
     */
    public MessageHandler screen;

    public static ServerMessageHandler getInstance() {
        if (instance == null) {
            instance = new ServerMessageHandler();
        }
        return instance;
    }

    /**
     * Only forwards to townList.connectFailed; no UI or session state is touched.
     */
    public final void reset() {
        townList.connectFailed();
    }

    public final void onDisconnected() {
        // Calls closeDialog until currentDialog becomes null, so dialogs opened on top of each
        // other are all dismissed before the lost-connection message appears.
        while (GameCanvas.currentDialog != null) {
            GameCanvas.closeDialog();
        }
        // The state is set to 8 before the message is shown, so code reading GameMidlet.state from
        // here on sees the disconnected value.
        GameMidlet.state = 8;
        // On the Account screen the message is shown without an action; on any other screen it
        // carries LostConnectionAction.
        if (GameCanvas.currentScreen != Account.instance) {
            GameCanvas.showMessage("Mất kết nối", new LostConnectionAction());
        } else {
            GameCanvas.showMessage("Mất kết nối");
        }
        GameCanvas.popupMenu.visible = false;
        Popup.active = null;
        ChatScreen.history = null;
        // Clearing the screen stack, dispatcher, world entities and session after the message
        // means no earlier screen or entity survives into the next login.
        GameCanvas.screenStack.removeAllElements();
        EventDispatcher.instance.reset();
        GameWorld.getInstance().game.entities.clear();
        GameSession.reset();
    }

    /**
     * The first switch handles most codes. The try/catch only prints failures: a read that throws
     * partway leaves the stream partly consumed, and the packet then still reaches the screen
     * handler below.
     */
    public final void handlePacket(Message msg) {
        try {
            switch (msg.command) {
                case -83: {
                    // Count is a signed byte; a value of zero or less skips the loop and an empty
                    // list is set.
                    byte count = msg.getReader().readByte();
                    Vector vector = new Vector();
                    for (int i = 0; i < count; ++i) {
                        ServerEntry entry = new ServerEntry();
                        entry.id = msg.getReader().readShort();
                        entry.name = msg.getReader().readUTF();
                        entry.count = msg.getReader().readShort();
                        vector.addElement(entry);
                    }
                    GameController.getInstance().setServerList(vector);
                    return;
                }
                case -82: {
                    int roomId = msg.getReader().readInt();
                    short value = msg.getReader().readShort();
                    // The getInstance result is discarded; setServerDetail is static and gets only
                    // the int and short read above.
                    GameController.getInstance();
                    GameController.setServerDetail(roomId, value);
                    return;
                }
                case -81: {
                    String chatTitle = msg.getReader().readUTF();
                    // Dashes in the title pick the path. A title with exactly two dashes, such as
                    // "a-b-c", is always stored in ChatHistory.pages and shown from the cache. Any
                    // other title is shown fresh with closeDialog only when it differs from
                    // currentTitle, and otherwise it is cached too.
                    int dashCount = 0;
                    for (int i = 0; i < chatTitle.length(); ++i) {
                        if (chatTitle.charAt(i) == '-') {
                            ++dashCount;
                        }
                    }
                    // All bytes left in the packet become the page body, so this must come after
                    // the title read.
                    byte[] extra = new byte[msg.getReader().available()];
                    msg.getReader().read(extra);
                    if (dashCount != 2) {
                        ChatHistory.getInstance();
                        if (!chatTitle.equals(ChatHistory.currentTitle)) {
                            ChatHistory.getInstance().show(extra, chatTitle);
                            GameCanvas.closeDialog();
                            return;
                        }
                    }
                    ChatHistory.pages.put(chatTitle, extra);
                    ChatHistory.getInstance().showCached(chatTitle);
                    return;
                }
                case -80: {
                    short id = msg.getReader().readShort();
                    // Size is a signed short widened to int. A negative value makes the array
                    // allocation throw, which the catch below prints before the packet goes to the
                    // screen handler.
                    int size = msg.getReader().readShort();
                    byte[] data = new byte[size];
                    msg.getReader().read(data);
                    // The icon id is recorded as an ItemRequirement(0, 0, id) in iconIds. The
                    // decoded image is stored under the decimal string of the id, for example id
                    // 12 under "12".
                    ItemRequirement requirement = new ItemRequirement(0, 0, id);
                    ServerDataStore.iconIds.addElement(requirement);
                    ServerDataStore.icons.put("" + id, Image.createImage(data, 0, data.length));
                    return;
                }
                case -78: {
                    byte listType = msg.getReader().readByte();
                    int ownerId = msg.getReader().readInt();
                    byte category = msg.getReader().readByte();
                    String title = msg.getReader().readUTF();
                    int count = msg.getReader().readShort();
                    // When count is zero or less nothing is shown, but the header fields above
                    // have already been consumed.
                    if (count > 0) {
                        short[] ids = new short[count];
                        String[] names = new String[count];
                        String[] details = null;
                        // List type 1 puts an extra string after each name; it has to be read so
                        // the next entry starts at the right byte.
                        if (listType == 1) {
                            details = new String[count];
                        }
                        for (int i = 0; i < count; ++i) {
                            ids[i] = msg.getReader().readShort();
                            names[i] = msg.getReader().readUTF();
                            if (listType == 1) {
                                details[i] = msg.getReader().readUTF();
                            }
                        }
                        GameController.getInstance().showList(listType, category, title, ids, ownerId, names);
                    }
                    return;
                }
                case -77: {
                    int ownerId = msg.getReader().readInt();
                    byte type = msg.getReader().readByte();
                    String title = msg.getReader().readUTF();
                    byte count = msg.getReader().readByte();
                    // The option count is a signed byte; zero gives an empty options array that is
                    // still passed to showOptions.
                    String[] options = new String[count];
                    for (int j = 0; j < count; ++j) {
                        options[j] = msg.getReader().readUTF();
                    }
                    GameController.getInstance().showOptions(ownerId, type, title, options);
                    return;
                }
                case -70: {
                    int id = msg.getReader().readInt();
                    // The wire byte is stored inverted against 100. For example, a byte of 30
                    // gives 70, and a byte of -20 gives 120, which still fits the byte cast.
                    int value = 100 - msg.getReader().readByte();
                    GameController.getInstance();
                    GameController.setBonus(id, (byte) value);
                    return;
                }
                case -64: {
                    int ownerId = msg.getReader().readInt();
                    short itemType = msg.getReader().readShort();
                    byte count = msg.getReader().readByte();
                    Vector vector = new Vector();
                    for (int j = 0; j < count; ++j) {
                        Effect effect = new Effect();
                        effect.type = msg.getReader().readByte();
                        // Each effect type reads a different payload. A type outside 1–4 reads
                        // nothing more and is added with only its type set.
                        switch (effect.type) {
                            case 1: {
                                effect.itemId = msg.getReader().readShort();
                                byte days = msg.getReader().readByte();
                                // A day count of -1 marks a permanent item. Any other count is
                                // formatted like "(7 ngày)" for 7.
                                if (days == -1) {
                                    effect.expiry = "(Vĩnh viển)";
                                    break;
                                }
                                effect.expiry = "(" + days + (" ") + ("ngày") + ")";
                                break;
                            }
                            case 2: {
                                effect.coins = msg.getReader().readInt();
                                break;
                            }
                            case 3: {
                                effect.exp = msg.getReader().readInt();
                                break;
                            }
                            case 4: {
                                effect.bonus = msg.getReader().readInt();
                                break;
                            }
                        }
                        vector.addElement(effect);
                    }
                    ItemDetails.getInstance().show(ownerId, itemType, vector);
                    return;
                }
                case -63: {
                    byte mode = msg.getReader().readByte();
                    ModeManager.setMode(mode);
                    return;
                }
                case -60: {
                    int id = msg.getReader().readInt();
                    byte type = msg.getReader().readByte();
                    String text = msg.getReader().readUTF();
                    byte selected = msg.getReader().readByte();
                    // The answer action keeps the townList, id and type, so the reply can be tied
                    // to this request. currentDialog is pointed at inputDialog only after open.
                    GameCanvas.inputDialog.open(text, new TextAnswerAction(this.townList, id, type), selected);
                    GameCanvas.currentDialog = GameCanvas.inputDialog;
                    return;
                }
                case -59: {
                    int townId = msg.getReader().readInt();
                    byte type = msg.getReader().readByte();
                    byte len = msg.getReader().readByte();
                    String[] names = new String[len];
                    short[] levels = new short[len];
                    for (int i = 0; i < len; ++i) {
                        names[i] = msg.getReader().readUTF();
                    }
                    // Levels are optional: they are read only if bytes remain after the names, and
                    // otherwise every level stays 0.
                    if (msg.getReader().available() > 0) {
                        for (int i = 0; i < len; ++i) {
                            levels[i] = msg.getReader().readShort();
                        }
                    }
                    this.townList.showTownList(townId, type, names, levels);
                    return;
                }
                case -58: {
                    byte count = msg.getReader().readByte();
                    Hashtable map = new Hashtable();
                    for (int i = 0; i < count; ++i) {
                        short imageId = msg.getReader().readShort();
                        int size = msg.getReader().readShort();
                        byte[] data = new byte[size];
                        msg.getReader().read(data);
                        // Each image is decoded through MathUtil.createImage and keyed by the
                        // decimal string of its id, as in case -80.
                        Image img = MathUtil.createImage(data);
                        map.put("" + imageId, img);
                    }
                    String title = msg.getReader().readUTF();
                    String url = msg.getReader().readUTF();
                    // Clearing the instance forces getInstance to build a new menu, so no state
                    // from an earlier image menu carries over.
                    ImageMenu.instance = null;
                    ImageMenu.getInstance().show(map, title, url);
                    GameCanvas.imageScreen = ImageMenu.getInstance();
                    return;
                }
                case -52: {
                    String info = msg.getReader().readUTF();
                    // This int is read only to consume it; its value is discarded.
                    msg.getReader().readInt();
                    Account account = Account.getInstance();
                    account.info = info;
                    account.updateInfo();
                    return;
                }
                case -53: {
                    byte type = msg.getReader().readByte();
                    String str = msg.getReader().readUTF();
                    // Type 0 attaches DeclineAction to the message; any other type shows a plain
                    // message.
                    if (type == 0) {
                        GameCanvas.showMessage(str, new DeclineAction(this.townList));
                    } else {
                        GameCanvas.showMessage(str);
                    }
                    return;
                }
                case -54: {
                    String counterX = msg.getReader().readUTF();
                    String s2 = msg.getReader().readUTF();
                    String gameID = msg.getReader().readUTF();
                    GameCanvas.showMessage(counterX, new LoginAction(this.townList, s2, gameID));
                    // This case ends with break, not return. After the message is shown, the
                    // packet also goes to the screen handler or, if there is none, to the second
                    // switch.
                    break;
                }
                case -51: {
                    byte type = msg.getReader().readByte();
                    byte[] data = new byte[msg.getReader().available()];
                    msg.getReader().read(data);
                    EventDispatcher.instance.receive(data, type);
                    return;
                }
                case -50: {
                    String text = msg.getReader().readUTF();
                    byte yesOrNo = msg.getReader().readByte();
                    EventDispatcher.instance.prompt(text, yesOrNo);
                    return;
                }
                case 50: {
                    // The room packet is parsed only when screen is one of these three handlers.
                    // Otherwise nothing is read here and the untouched packet passes to screen
                    // below.
                    if (this.screen instanceof FarmDataHandler || this.screen instanceof CharacterSelect || this.screen instanceof ShopFlow) {
                        byte roomType = msg.getReader().readByte();
                        byte result = msg.getReader().readByte();
                        short posX = 0;
                        short posY = 0;
                        Vector vector = new Vector();
                        // Results -1 and -2 carry no position or occupant data. In that case posX
                        // and posY stay 0 and the vector stays empty.
                        if (result != -1 && result != -2) {
                            posX = msg.getReader().readShort();
                            posY = msg.getReader().readShort();
                            vector = readItems(msg);
                        }
                        // Modes 57, 58 and 59 hand the room to ShopMenu.onMapJoined. Every other
                        // mode updates the room through GameController.
                        if (ModeManager.mode != 57 && ModeManager.mode != 58 && ModeManager.mode != 59) {
                            GameController.getInstance().updateRoom(roomType, result, posX, posY, vector);
                            // Mode 21 also resets the selection, registers ShopFlow, requests card
                            // slot 0 and restores the view, in that order.
                            if (ModeManager.mode == 21) {
                                GameCanvas.selectedIndex = 0;
                                ShopFlow.register();
                                GameRequestSender.getInstance().requestCardSlot(0);
                                GameCanvas.restoreView();
                            }
                        } else {
                            ShopMenu.getInstance();
                            ShopMenu.onMapJoined(roomType, result, posX, posY, vector);
                        }
                    }
                    break;
                }
                case 89: {
                    byte dropType = msg.getReader().readByte();
                    System.out.println("on drop part: " + dropType);
                    // Drop type 0 carries a full drop with slot, rarity, amount, sparkle and
                    // position. Any other type carries only two ints for setDropCount.
                    if (dropType == 0) {
                        byte slot = msg.getReader().readByte();
                        short rarity = msg.getReader().readShort();
                        int amount = msg.getReader().readInt();
                        int sparkle = msg.getReader().readInt();
                        short dropX = msg.getReader().readShort();
                        short dropY = msg.getReader().readShort();
                        GameController.getInstance();
                        GameController.setDrop(slot, sparkle, rarity, amount, dropX, dropY);
                    } else {
                        int eventType = msg.getReader().readInt();
                        int eventData = msg.getReader().readInt();
                        GameController.getInstance();
                        GameController.setDropCount(eventType, eventData);
                    }
                    return;
                }
                case -48: {
                    int id = msg.getReader().readInt();
                    short value = msg.getReader().readShort();
                    GameController.getInstance();
                    GameController.setPoints(id, value);
                    return;
                }
                case -47: {
                    Vector vector = new Vector();
                    // The card count is a short here, unlike most list counts, so up to 32767
                    // cards can be read.
                    short count = msg.getReader().readShort();
                    for (int j = 0; j < count; ++j) {
                        CardItem card = new CardItem();
                        card.id = msg.getReader().readShort();
                        card.level = msg.getReader().readByte();
                        card.name = msg.getReader().readUTF();
                        vector.addElement(card);
                    }
                    GameController.getInstance().setCards(vector);
                    return;
                }
                case -42: {
                    Vector vector = new Vector();
                    byte count = msg.getReader().readByte();
                    for (int j = 0; j < count; ++j) {
                        ShopItem item = new ShopItem();
                        // The leading short of each item is read only to consume it.
                        msg.getReader().readShort();
                        item.name = msg.getReader().readUTF();
                        item.description = msg.getReader().readUTF();
                        item.cost = msg.getReader().readUTF();
                        item.info = msg.getReader().readUTF();
                        item.hint = msg.getReader().readUTF();
                        item.requirements = new Vector();
                        byte requirementCount = msg.getReader().readByte();
                        for (int k = 0; k < requirementCount; ++k) {
                            ItemRequirement requirement = new ItemRequirement();
                            requirement.type = msg.getReader().readByte();
                            requirement.id = msg.getReader().readByte();
                            requirement.amount = msg.getReader().readByte();
                            item.requirements.addElement(requirement);
                        }
                        vector.addElement(item);
                    }
                    // Statuses come as a separate block after all items, one byte each in item
                    // order. Reading them inside the first loop would misalign every later field.
                    for (int j = 0; j < count; ++j) {
                        ShopItem item = (ShopItem) vector.elementAt(j);
                        item.status = msg.getReader().readByte();
                    }
                    ServerDataStore.setShopItems(vector);
                    return;
                }
                case -35: {
                    boolean status = msg.getReader().readBoolean();
                    // The creator closes and the dialog closes whether or not creation succeeded.
                    // Only a true flag opens the world screen.
                    CharacterCreator.close();
                    boolean created = status;
                    GameCanvas.closeDialog();
                    if (created) {
                        final WorldScreen manager = WorldScreen.getInstance();
                        manager.show();
                        return;
                    }
                    GameCanvas.showMessage("Tạo nhân vật không thành công.");
                    return;
                }
                case -36: {
                    int id = msg.getReader().readInt();
                    int value = msg.getReader().readShort();
                    GameController.getInstance();
                    GameController.setLevel(id, value);
                    return;
                }
                case -33: {
                    int value = msg.getReader().readInt();
                    // A non-zero value floats at the player's position. Target 1 adds the value
                    // through setMoney, target 2 adds it straight to money[2], and any other
                    // target only shows the float.
                    int target = msg.getReader().readByte();
                    if (value != 0) {
                        GameCanvas.showFloatAmount(value, GameMidlet.player.posX, GameMidlet.player.posY, -1, -1);
                    }
                    if (target == 1) {
                        GameMidlet.player.setMoney(GameMidlet.player.getMoney() + value);
                    } else if (target == 2) {
                        GameMidlet.player.money[2] += value;
                    }
                    return;
                }
                case -30: {
                    String gameId = msg.getReader().readUTF();
                    boolean available = msg.getReader().readBoolean();
                    String from = msg.getReader().readUTF();
                    String to = msg.getReader().readUTF();
                    String message = from;
                    String content = to;
                    GameCanvas.closeDialog();
                    if (available) {
                        GameMidlet.showConfirm(message + (gameId) + " " + (Account.getInstance().username), "sms://" + (content), new SmsAction(this.townList, message, gameId, content), new SmsCancelAction(this.townList));
                    } else {
                        GameCanvas.showMessage("Game ID này đã bị người khác sử dụng. Xin chọn Game ID khác.");
                    }
                    return;
                }
                case -22: {
                    int i = msg.getReader().readInt();
                    Slot slot = new Slot();
                    // An id of -1 carries no slot fields, so showWhere gets a Slot with default
                    // values.
                    if (i != -1) {
                        slot.zone = msg.getReader().readByte();
                        slot.region = msg.getReader().readByte();
                        slot.weather = msg.getReader().readByte();
                        slot.time = msg.getReader().readByte();
                        slot.day = msg.getReader().readByte();
                        slot.season = msg.getReader().readByte();
                        slot.phase = msg.getReader().readByte();
                    }
                    GameController.getInstance().showWhere(i, slot);
                    return;
                }
                case -23: {
                    Vector vector = new Vector();
                    // Title, body and footer triples are read until no bytes remain. A trailing
                    // partial triple throws, which the catch prints.
                    while (msg.getReader().available() > 0) {
                        DialogText dialogText = new DialogText();
                        dialogText.title = msg.getReader().readUTF();
                        dialogText.body = msg.getReader().readUTF();
                        dialogText.footer = msg.getReader().readUTF();
                        vector.addElement(dialogText);
                    }
                    Notice.getInstance().setItems(vector);
                    // The screen that was current when the notice arrived is recorded as the
                    // notice's previous screen.
                    Notice.getInstance().setPrevious(GameCanvas.currentScreen);
                    GameCanvas.closeDialog();
                    return;
                }
                case -21: {
                    final PlayerInfo player = new PlayerInfo();
                    player.id = msg.getReader().readInt();
                    player.name = msg.getReader().readUTF();
                    final GameController controller = GameController.getInstance();
                    controller.askFriend(player);
                    return;
                }
                case -18: {
                    // FarmRegistry reads the rest of the packet itself, so its format is defined
                    // there.
                    FarmRegistry.getInstance().read(msg);
                    return;
                }
                case -19: {
                    final PlayerInfo player = new PlayerInfo();
                    player.id = msg.getReader().readInt();
                    player.name = msg.getReader().readUTF();
                    final boolean flag = msg.getReader().readBoolean();
                    GameController.getInstance();
                    GameController.friendAnswered(player, flag);
                    return;
                }
                case -10: {
                    boolean retry = false;
                    String message = msg.getReader().readUTF();
                    // The retry flag is optional; when no bytes remain it stays false and a plain
                    // message is shown.
                    if (msg.getReader().available() > 0) {
                        retry = msg.getReader().readBoolean();
                    }
                    if (retry) {
                        GameCanvas.showMessage(message, new RetryAction(this.townList));
                    } else {
                        GameCanvas.showMessage(message);
                    }
                    return;
                }
                case -7: {
                    String title = msg.getReader().readUTF();
                    String actionUrl = msg.getReader().readUTF();
                    // Builds a two-button dialog: OK runs OpenUrlAction with the given URL, and
                    // the second button runs CloseAction. The command bar is hidden first, and
                    // needsRefresh is set after the dialog is shown.
                    OpenUrlAction submitAction = new OpenUrlAction(this.townList, actionUrl);
                    Vector vector = new Vector();
                    vector.addElement(new Command("OK", submitAction));
                    vector.addElement(new Command("Đóng", new CloseAction(this.townList)));
                    GameCanvas.commandBar.setVisible(false);
                    GameCanvas.showDialog(title, vector);
                    TownListLoader.needsRefresh = true;
                    return;
                }
                case -8: {
                    GameCanvas.showMessage(msg.getReader().readUTF());
                    return;
                }
                case -9: {
                    GameCanvas.showMessage(msg.getReader().readUTF());
                    return;
                }
                case -6: {
                    int id = msg.getReader().readInt();
                    String chatText = msg.getReader().readUTF();
                    String senderName = msg.getReader().readUTF();
                    // The unread counter rises only when the chat screen is not current, but the
                    // message is always added to it.
                    if (GameCanvas.currentScreen != ChatScreen.getCurrent()) {
                        ++ScreenBase.unreadCount;
                    }
                    ChatScreen.getCurrent().addMessage(id, chatText, senderName);
                    return;
                }
                case -1: {
                    // GameMidlet.state is assigned only at the end of this case, so every state
                    // test below compares against the previous state. For example, going from 10
                    // to 8 releases the farm resources.
                    byte newState = msg.getReader().readByte();
                    // Leaving state 9 always clears needsRefresh, even when no screen handler is
                    // set.
                    if (GameMidlet.state == 9) {
                        TownListLoader.needsRefresh = false;
                    }
                    // The handler switch below runs only when a screen handler exists. Without
                    // one, the new state is still stored.
                    if (getInstance().screen != null) {
                        switch (newState) {
                            case 3: {
                                RoomPacketRouter.register();
                                GameController.getInstance();
                                GameController.resetRoom();
                                break;
                            }
                            case 8: {
                                if (GameMidlet.state == 10) {
                                    Farm.releaseResources(); // the farm left; its sprites load again on the next visit
                                }
                                WorldPacketHandler.register();
                                // A shopCategory other than -1 reopens the shop with the current
                                // mode instead of showing the world screen.
                                if (GameController.shopCategory != -1) {
                                    ShopMenu.getInstance().open(GameController.shopCategory, GameMidlet.player);
                                    ShopMenu.getInstance().setMode(ModeManager.mode);
                                    ShopMenu.getInstance().onShow();
                                    break;
                                }
                                WorldScreen.getInstance().show();
                                GameCanvas.closeDialog();
                                break;
                            }
                            case 9: {
                                CharacterSelect.register();
                                // Coming from state 3 sends a move back to lastMap. Otherwise a
                                // pending shop category joins the shop map, and only with neither
                                // does the world screen reopen.
                                if (GameMidlet.state == 3) {
                                    GameSender.getInstance().sendMove(GameController.lastMap, -1);
                                    break;
                                }
                                if (GameController.shopCategory != -1) {
                                    ShopMenu.getInstance().joinMap();
                                    break;
                                }
                                WorldScreen.getInstance().reopen();
                                break;
                            }
                            case 11: {
                                ShopFlow.register();
                                // The mode is reset to -1 before the move to 21. A table id other
                                // than -1 then restores the view and requests card slot 0.
                                ModeManager.mode = -1;
                                GameSender.getInstance().sendMove(21, 0);
                                if (GameController.tableId != -1) {
                                    GameCanvas.restoreView();
                                    GameRequestSender.getInstance().requestCardSlot(0);
                                    break;
                                }
                                break;
                            }
                            case 10: {
                                FarmDataHandler.register();
                                // Without a farm id (-1), request 51 is sent instead of moving.
                                // With one, the move is sent and the farm resources are loaded.
                                if (GameSession.farmId == -1) {
                                    final GameRequestBase request = GameRequestSender2.getInstance();
                                    request.begin((byte) 51);
                                    request.send();
                                    break;
                                }
                                GameSender.getInstance().sendMove(25, 0);
                                Farm.loadResources();
                                break;
                            }
                        }
                    }
                    GameMidlet.state = newState;
                    return;
                }
                case 34: {
                    final int gold = msg.getReader().readInt();
                    // A first int of -1 means no profile follows, and a failure message is shown.
                    if (gold != -1) {
                        final String username = msg.getReader().readUTF();
                        final int assets = msg.getReader().readInt();
                        // This short is read only to consume it.
                        msg.getReader().readShort();
                        int startTime = msg.getReader().readInt();
                        int wins = msg.getReader().readInt();
                        int losses = msg.getReader().readInt();
                        int draws = msg.getReader().readInt();
                        int day = msg.getReader().readInt();
                        final PlayerInfo player = new PlayerInfo();
                        // The fifth field goes through setExp so the message can show levelValue
                        // and levelPercent. The last int is shown under the "Bỏ cuộc" label.
                        player.setExp(startTime);
                        GameCanvas.showMessage("Tên: " + (username) + (". ") + ("Tiền: ") + (assets) + ("$. ")
                                + ("Level: ") + (player.levelValue) + ("+") + (player.levelPercent) + ("%. ")
                                + ("Thắng") + (": ") + (wins) + (". ") + ("Thua") + (": ") + (losses)
                                + (". ") + ("Hòa") + (": ") + (draws) + (". ") + ("Bỏ cuộc") + (": ")
                                + (day));
                        return;
                    }
                    GameCanvas.showMessage("Không thể xem thông tin");
                    return;
                }
            }
        } catch (Exception e) {
            // The error is only printed; control continues to the screen dispatch below.
            e.printStackTrace();
        }
        // Packets not fully handled above go to the active screen handler.
        if (this.screen != null) {
            this.screen.handleMessage(msg);
            return;
        }
        // Reached only when no screen handler is set, so codes -5 and -4 are handled here only in
        // that case.
        try {
            switch (msg.command) {
                case -5: {
                    GameCanvas.showMessage(msg.getReader().readUTF());
                    return;
                }
                case -4: {
                    // Replaces the player object. Card ids come first, and their levels and names
                    // come later in the loop over player.cards, so that loop depends on every id
                    // being added here.
                    GameMidlet.player = new PlayerInfo();
                    GameMidlet.player.id = msg.getReader().readInt();
                    GameMidlet.player.setName(Account.getInstance().user.getName());
                    byte itemCount = msg.getReader().readByte();
                    GameMidlet.player.cards = new Vector();
                    for (int i = 0; i < itemCount; ++i) {
                        CardItem card = new CardItem();
                        card.id = msg.getReader().readShort();
                        GameMidlet.player.addCard(card);
                    }
                    GameMidlet.player.gender = msg.getReader().readByte();
                    GameMidlet.mapData.zone = msg.getReader().readByte();
                    GameMidlet.mapData.region = msg.getReader().readByte();
                    GameMidlet.player.setMoney(msg.getReader().readInt());
                    GameMidlet.mapData.weather = msg.getReader().readByte();
                    GameMidlet.mapData.time = msg.getReader().readByte();
                    GameMidlet.mapData.day = msg.getReader().readByte();
                    GameMidlet.mapData.season = msg.getReader().readByte();
                    GameMidlet.mapData.phase = msg.getReader().readByte();
                    GameMidlet.player.money[2] = msg.getReader().readInt();
                    GameMidlet.player.rank = msg.getReader().readByte();
                    // This loop pairs each card in player.cards, in insertion order, with the next
                    // level byte and name.
                    for (int i = 0; i < GameMidlet.player.cards.size(); ++i) {
                        final CardItem card = (CardItem) GameMidlet.player.cards.elementAt(i);
                        card.level = msg.getReader().readByte();
                        card.name = msg.getReader().readUTF();
                    }
                    GameMidlet.player.points = msg.getReader().readShort();
                    // Two server lists follow: the first has entries without ids, the second has
                    // entries with ids. Each has its own byte count.
                    GameController.servers = new Vector();
                    byte count = msg.getReader().readByte();
                    for (int j = 0; j < count; ++j) {
                        ServerEntry entry = new ServerEntry();
                        entry.name = msg.getReader().readUTF();
                        entry.count = msg.getReader().readShort();
                        GameController.servers.addElement(entry);
                    }
                    GameController.serverListAlt = new Vector();
                    count = msg.getReader().readByte();
                    for (int j = 0; j < count; ++j) {
                        ServerEntry entry = new ServerEntry();
                        entry.id = msg.getReader().readShort();
                        entry.name = msg.getReader().readUTF();
                        entry.count = msg.getReader().readShort();
                        GameController.serverListAlt.addElement(entry);
                    }
                    // The flag byte is optional and is read only if bytes remain.
                    if (msg.getReader().available() > 0) {
                        GameMidlet.player.flag = msg.getReader().readByte();
                    }
                    GameMidlet.player.setName(Account.getInstance().user.getName());
                    ++GameCanvas.frameCount;
                    WorldPacketHandler.register();
                    // A homeId of -1 sends request -11 instead of showing the world screen. The
                    // player request below is sent in both cases.
                    if (ServerDataStore.homeId == -1) {
                        final GameRequestBase request = GameRequestSender.getInstance();
                        request.begin((byte) -11);
                        request.send();
                    } else {
                        WorldScreen.getInstance().show();
                    }
                    GameRequestSender.getInstance().requestPlayer(GameMidlet.player.id);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the occupant list of a room packet. It reads a count and the per-player records, then
     * category, bonus and points as three blocks, one value per player in the same order, and then
     * map entities. Entities are appended to the same vector after the players, so callers see
     * PlayerInfo objects followed by MapEntity objects. An IOException stops reading and the
     * partly filled vector is returned.
     */
    public static Vector readItems(Message message) {
        Vector items = new Vector();
        try {
            byte count = message.getReader().readByte();
            for (int i = 0; i < count; i++) {
                PlayerInfo item = new PlayerInfo();
                item.id = message.getReader().readInt();
                item.setName(message.getReader().readUTF());
                byte itemCount = message.getReader().readByte();
                for (int j = 0; j < itemCount; j++) {
                    short itemType = message.getReader().readShort();
                    item.addCard(new CardItem(itemType));
                }
                item.posX = message.getReader().readShort();
                item.posY = message.getReader().readShort();
                item.rank = message.getReader().readByte();
                items.addElement(item);
            }
            for (int j = 0; j < count; j++) {
                byte category = message.getReader().readByte();
                ((PlayerInfo) items.elementAt(j)).category = category;
            }
            for (int j = 0; j < count; j++) {
                // The bonus is inverted against 100 as in case -70; a byte of 25 is stored as 75.
                byte bonus = (byte) (100 - message.getReader().readByte());
                ((PlayerInfo) items.elementAt(j)).bonus = bonus;
            }
            for (int j = 0; j < count; j++) {
                short points = message.getReader().readShort();
                ((PlayerInfo) items.elementAt(j)).points = points;
            }
            // The entity count is a separate byte after the player blocks; zero appends no
            // entities.
            byte entityCount = message.getReader().readByte();
            for (int j = 0; j < entityCount; j++) {
                MapEntity entity = new MapEntity();
                entity.type = message.getReader().readByte();
                entity.id = message.getReader().readShort();
                entity.value = message.getReader().readInt();
                entity.posX = message.getReader().readShort();
                entity.posY = message.getReader().readShort();
                items.addElement(entity);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return items;
    }
}
