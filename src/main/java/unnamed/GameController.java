package unnamed;

import java.util.Vector;

import main.GameCanvas;
import main.GameMidlet;

// Server messages about servers, players, friends and menus, and the requests that go with them.
public final class GameController {
    /**
     * Created on first getInstance; getInstance is not synchronized.
     */
    private static GameController instance;
    // shop category to reopen when the world comes back (ShopMenu.open), -1 none
    public static int shopCategory = -1;
    // map to rejoin (first argument of sendMove)
    public static int lastMap;
    /**
     * -1 means no table; resetRoom sets it back to -1.
     */
    public static int tableId = -1;
    // ServerEntry (name, count) and ServerEntry (id, name, count)
    public static Vector servers = new Vector();
    /**
     * setServerList replaces this vector whole; setServerDetail changes its entries in place.
     */
    public static Vector serverListAlt = new Vector();

    public static GameController getInstance() {
        if (instance == null) {
            instance = new GameController();
        }
        return instance;
    }

    // -83
    public final void setServerList(Vector list) {
        serverListAlt = list;
    }

    // -82: the player count of one server
    public static void setServerDetail(int id, short count) {
        // Every entry with a matching id is updated, not just the first; an unknown id changes
        // nothing.
        for (int i = 0; i < serverListAlt.size(); i++) {
            ServerEntry entry = (ServerEntry) serverListAlt.elementAt(i);
            if (entry.id == id) {
                entry.count = count;
            }
        }
    }

    // -78: a list under its title (may be long: the scrolling menu); the pick goes back as -78 (owner, category, id)
    public final void showList(byte listType, byte category, String title, short[] ids, int ownerId, String[] names) {
        Vector menu = new Vector();
        // The title entry has no callback, so picking it sends nothing.
        menu.addElement(new Command(title, null)); // choosing the title closes the list
        for (int i = 0; i < ids.length; i++) {
            // names[i] goes with ids[i]; if names is shorter than ids, this throws
            // ArrayIndexOutOfBoundsException.
            menu.addElement(new Command(names[i], new Pick(0, ownerId, category, ids[i])));
        }
        GameCanvas.popupMenu.showMenu(menu, 1);
    }

    // -77: a question and its options; the pick goes back as -77 (owner, type, index)
    public final void showOptions(int ownerId, byte type, String title, String[] options) {
        Vector menu = new Vector();
        for (int i = 0; i < options.length; i++) {
            // The index i is sent back, not the text, so the options must stay in the server's
            // order.
            menu.addElement(new Command(options[i], new Pick(1, ownerId, type, i)));
        }
        GameCanvas.showDialog(title, menu);
    }

    // -70 (answer to GameRequestSender.requestBuyItem): the player's bonus
    public static void setBonus(int id, byte value) {
        PlayerInfo player = findPlayer(id);
        if (player != null) {
            player.bonus = value;
        }
    }

    // 50: the map joined, its players and items go to the world
    public final void updateRoom(byte roomType, byte result, short x, short y, Vector players) {
        GameCanvas.closeDialog();
        // On -1 or -2 the world is left as it was, and lastMap is not changed.
        if (result == -1 || result == -2) {
            GameCanvas.showMessage("Không vào được khu vực này.");
            return;
        }
        lastMap = roomType;
        GameWorld.setPlayers(roomType, x, y, players);
    }

    // 89 type 0: a part (its slot, rarity, amount; its id sparkle) lies on the map at (x, y)
    public static void setDrop(byte slot, int sparkle, short rarity, int amount, short x, short y) {
        MapEntity part = new MapEntity();
        part.type = slot;
        part.id = rarity;
        part.value = amount;
        part.posX = x;
        part.posY = y;
        // pickDrop skips parts whose partId is -1, so those can never be picked up.
        part.partId = sparkle;
        GameWorld.items.addElement(part);
    }

    // a step ended: the parts where the player stands are picked (89 with the id)
    public static void pickDrop(PlayerInfo me) {
        // The loop walks backwards so that removeElementAt does not skip the element after a
        // removed one.
        for (int i = GameWorld.items.size() - 1; i >= 0; i--) {
            MapEntity part = (MapEntity) GameWorld.items.elementAt(i);
            // Manhattan distance: dx 5 and dy 6 give 11, so the part is picked only when cellSize
            // is above 11.
            if (part.partId != -1 && Math.abs(part.posX - me.posX) + Math.abs(part.posY - me.posY) < MapData.cellSize) {
                GameWorld.items.removeElementAt(i);
                // One request goes out per part, so several parts on the same spot send several
                // requests.
                GameSender.getInstance().sendGetDrop(part.partId);
            }
        }
    }

    // 89 other types: the parts collected
    public static void setDropCount(int count, int total) {
        GameCanvas.showMessage("Bạn đã nhặt được " + count + "/" + total + " mảnh ghép.");
    }

    // -48: the player's points
    public static void setPoints(int id, short value) {
        PlayerInfo player = findPlayer(id);
        if (player != null) {
            player.points = value;
        }
    }

    // -47: the local player's clothing parts
    public final void setCards(Vector cards) {
        GameMidlet.player.cards = cards;
        // Sorted again because the whole vector was just replaced.
        GameMidlet.player.sortCards();
    }

    // -36: the player's level
    public static void setLevel(int id, int value) {
        PlayerInfo player = findPlayer(id);
        if (player != null) {
            // Narrowed to short: values above 32767 wrap to negative numbers.
            player.level = (short) value;
        }
    }

    // -22 (answer to sendFollow): where the player is; -1 not online
    public final void showWhere(int id, Slot slot) {
        // -1 is checked before the own-id test.
        if (id == -1) {
            GameCanvas.showMessage("Người chơi này không trực tuyến.");
            return;
        }
        if (id == GameMidlet.player.id) {
            // The reply about ourselves replaces mapData; no message is shown.
            GameMidlet.mapData = slot; // the world clock and weather where the player is
            return;
        }
        GameCanvas.showMessage("Người chơi đang ở khu " + slot.zone + ", vùng " + slot.region + ".");
    }

    // -21: a friend request
    public final void askFriend(PlayerInfo player) {
        Vector answers = new Vector();
        answers.addElement(new Command("Đồng ý", new FriendAcceptAction(null, player)));
        answers.addElement(new Command("Từ chối", new FriendDeclineAction(null, player)));
        GameCanvas.showDialog(player.name + " muốn kết bạn với bạn", answers);
    }

    // -19: the answer to our friend request
    public static void friendAnswered(PlayerInfo player, boolean accepted) {
        if (accepted) {
            FriendScreen.addFriend(player);
            GameCanvas.showMessage(player.name + " đã đồng ý kết bạn với bạn.");
        } else {
            GameCanvas.showMessage(player.name + " không đồng ý kết bạn với bạn.");
        }
    }

    // entering the card/board rooms (state 3)
    public static void resetRoom() {
        shopCategory = -1;
        tableId = -1;
    }

    // buy a menu entry (59: int player, short item), for another player when playerId != -1
    public final void sendBuy(int itemId, int playerId) {
        // The arguments are swapped here to match the wire order: int player, then short item.
        GameSender.getInstance().sendGift(playerId, itemId);
    }

    // ask the server for a state (60: byte), e.g. 8 the world
    public final void sendRequest(int state) {
        // Narrowed to byte: only values from -128 to 127 survive.
        GameSender.getInstance().sendState((byte) state);
    }

    // where a player is (-22: int id); the answer is showWhere
    public final void sendFollow(int playerId) {
        GameSender.getInstance().sendWhere(playerId);
    }

    // a menu choice (-38: short)
    public final void sendChoice(int value) {
        // Narrowed to short: 70000 arrives as 4464.
        GameSender.getInstance().sendShortValue((short) value);
    }

    private static PlayerInfo findPlayer(int id) {
        // The own id is checked first, so the local player is found without a lookup in the world.
        return id == GameMidlet.player.id ? GameMidlet.player : GameWorld.findPlayer(id);
    }

    // a pick of -78 (0) or -77 (1) sent back
    private static final class Pick implements Callback {
        /**
         * 0 means a -78 list pick and 1 a -77 option pick; run does nothing for any other kind.
         */
        private final int kind;
        private final int owner;
        private final int group;
        private final int choice;

        Pick(int kind, int owner, int group, int choice) {
            this.kind = kind;
            this.owner = owner;
            this.group = group;
            this.choice = choice;
        }

        public final void run() {
            switch (kind) {
                case 0: {
                    GameSender.getInstance().sendListPick(owner, group, choice);
                    break;
                }
                case 1: {
                    GameSender.getInstance().sendOptionPick(owner, group, choice);
                    break;
                }
            }
        }
    }
}
