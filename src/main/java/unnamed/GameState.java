/*
 * Base of a game table. Its static members act on the one table in RoomPacketRouter.tableManager
 * and hold the room, the table and the flags shared by it, while instance members keep the seats,
 * pot, turn and the local hand. Packet handlers call setupTable, addPlayer, setTurn and the rest,
 * and onEvent maps soft-key and menu codes up to 13 to common actions and passes any other code to
 * the subclass's act. paint draws the header and status line, and the subclass's paintTable draws
 * between them, usually through paintSeatRow, which puts the local seat first.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

// A game table (RoomPacketRouter.tableManager): the seats with money, clothes and ready marks, whose turn it is,
// chat at the seats, the status line; the soft keys: Menu (the game's commands), Chọn, Thoát.
public abstract class GameState extends CommandMenu {
    /**
     * The table the client sits at, -1 until setupTable; matchesSeat compares incoming room and
     * table numbers with these.
     */
    public static byte roomId = -1, tableId = -1;
    /**
     * Compared with 2 in setWinner to decide whether a leave ends a running match.
     */
    public static int screenState;
    /**
     * playing decides which Menu entries are offered, dirty makes seatAt recompute the mine-first
     * order, and loading replaces the status line with "Đang tải..".
     */
    public static boolean playing, busy, dirty, loading;

    /**
     * Index is card / 4 % 13, so rank runs from 3 up to 2; e.g. card 47 gives 47 / 4 = 11, which
     * is "A".
     */
    static final String[] RANKS = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"};
    /**
     * Index is card % 4; indices 2 and 3 are painted red. E.g. card 47 gives 47 % 4 = 3, the
     * heart.
     */
    static final String[] SUITS = {"\u2660", "\u2663", "\u2666", "\u2665"};
    static final Font CARD_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    public Vector players = new Vector();
    public int ownerId = -1, pot, turnId = -1;
    public String status = "";
    // seat shown first (mine), recomputed when dirty
    protected int firstSeat;
    /**
     * Indexed by seat; seats 4 and above get no bubble or flash, because every writer checks seat
     * < 4.
     */
    protected String[] bubbles = new String[4], flashes = new String[4];
    /**
     * Times in milliseconds from System.currentTimeMillis; bubbles show for 5000 ms and flashes
     * for 4000 ms.
     */
    protected long[] bubbleTimes = new long[4], flashTimes = new long[4];
    // my cards (CardSlotData), the focused one and the chosen ones; where the hand was drawn
    protected Vector hand = new Vector();
    /**
     * Indexed by position in the hand, not by card value, so it is reallocated whenever the hand
     * changes and positions shift.
     */
    protected boolean[] chosen = new boolean[16];
    /**
     * handX, handY and handStep are written by paintHand and read by handleInput, so taps are
     * tested against the last painted layout.
     */
    protected int focus, handX, handY, handStep;

    /**
     * The three soft keys carry codes 0, 1 and 2 into onEvent.
     */
    public GameState() {
        leftCommand = new Command("Menu", new TableAction(this, 0));
        rightCommand = new Command("Chọn", new TableAction(this, 1));
        fireCommand = new Command("Thoát", new TableAction(this, 2));
    }

    /**
     * Every static helper goes through this, so they all need tableManager to be set.
     */
    static GameState table() {
        return RoomPacketRouter.tableManager;
    }

    static boolean isMe(int playerId) {
        return playerId == GameMidlet.player.id;
    }

    public static boolean matchesSeat(byte room, byte table) {
        return room == roomId && table == tableId;
    }

    int seatOf(int playerId) {
        for (int i = 0; i < players.size(); i++) {
            // The playerId != -1 test keeps empty seats, whose id is -1, from ever matching; -1 is
            // returned when the player isn't seated.
            if (((PlayerInfo) players.elementAt(i)).id == playerId && playerId != -1) {
                return i;
            }
        }
        return -1;
    }

    public static PlayerInfo findPlayer(int playerId) {
        int seat = table().seatOf(playerId);
        return seat < 0 ? null : (PlayerInfo) table().players.elementAt(seat);
    }

    static String nameOf(int playerId) {
        PlayerInfo p = findPlayer(playerId);
        return p == null ? "?" : p.name;
    }

    public static void addChat(int playerId, String text) {
        int seat = table().seatOf(playerId);
        // Only seats 0 to 3 have bubble slots; the time stamp starts the 5 s display in paintSeat.
        if (seat >= 0 && seat < 4) {
            table().bubbles[seat] = text;
            table().bubbleTimes[seat] = System.currentTimeMillis();
        }
    }

    public static void announce(int playerId, String text) {
        addChat(playerId, text);
        // The name reads "?" when the player isn't seated, but the line is still set.
        table().status = nameOf(playerId) + ": " + text;
    }

    public static void removePlayer(int playerId) {
        int seat = table().seatOf(playerId);
        // The seat becomes a placeholder with id -1 instead of being removed, so the other players
        // keep their seat indices; dirty forces seatAt to recompute the first seat.
        if (seat >= 0) {
            PlayerInfo empty = new PlayerInfo();
            empty.id = -1;
            empty.setName("");
            table().players.setElementAt(empty, seat);
            dirty = true;
        }
    }

    public static void setReady(int playerId, boolean ready) {
        PlayerInfo p = findPlayer(playerId);
        if (p != null) {
            p.ready = ready;
        }
    }

    // the player left at the table after a leave: the table's owner (and the winner of a two-player match)
    public static void setWinner(int playerId) {
        // -1 leaves the owner as it was but still lets the check below end the match.
        if (playerId != -1) {
            table().ownerId = playerId;
            setReady(playerId, true);
        }
        if (playing && screenState == 2) {
            finishGame();
        }
    }

    // display only: the money was already applied
    public static void addMoney(int playerId, int amount) {
        int seat = table().seatOf(playerId);
        if (seat >= 0 && seat < 4) {
            // A positive amount gets a "+", e.g. 500 shows as "+" followed by formatMoney(500);
            // zero and negative amounts get none.
            table().flashes[seat] = (amount > 0 ? "+" : "") + GameCanvas.formatMoney(amount);
            table().flashTimes[seat] = System.currentTimeMillis();
        }
    }

    public static void startRound() {
        playing = true;
        busy = false;
        table().clearRound();
    }

    public static void refreshTurn() {
        busy = false;
    }

    public static void finishGame() {
        playing = false;
        GameState t = table();
        for (int i = 0; i < t.players.size(); i++) {
            PlayerInfo p = (PlayerInfo) t.players.elementAt(i);
            // After a match only the owner stays ready; everyone else must press Sẵn sàng again.
            p.ready = p.id == t.ownerId;
        }
        // No seat border is highlighted until a new turn is set.
        t.turnId = -1;
    }

    /**
     * x and y are not used; the text goes to the status line and the canvas message.
     */
    public static void showMessage(String text, int x, int y) {
        table().showStatus(text);
    }

    public static void setLoading(boolean on) {
        loading = on;
    }

    // ---- instance side, called on tableManager

    public void setupTable(byte room, byte table, int owner, int pot, Vector seats) {
        roomId = room;
        tableId = table;
        ownerId = owner;
        this.pot = pot;
        // The given vector becomes the seat list itself, and addPlayer and removePlayer change it
        // in place.
        players = seats;
        turnId = -1;
        // Fresh arrays drop the previous table's bubbles and flashes; the stale times are harmless
        // because paintSeat checks for null first.
        bubbles = new String[4];
        flashes = new String[4];
        clearRound();
    }

    // 60 two-player table, 61 card table: what to do before the match
    public void showStatus(int code) {
        // Any code other than 60 is treated as a card table, "mọi người".
        String who = code == 60 ? "đối thủ" : "mọi người";
        status = isMe(ownerId) ? "Chờ " + who + " sẵn sàng rồi Bắt đầu" : "Bấm Sẵn sàng để chơi";
    }

    public void showStatus(String text) {
        status = text;
        GameCanvas.showMessage(text);
    }

    public void refreshTable() {
        // Seats may have changed, so the local seat is looked up again on the next seatAt.
        dirty = true;
        onShow();
    }

    public void addPlayer(byte seat, PlayerInfo player) {
        // An index past the list or a negative one appends instead; e.g. seat 4 on a 4-seat list
        // adds a fifth seat.
        if (seat >= 0 && seat < players.size()) {
            players.setElementAt(player, seat);
        } else {
            players.addElement(player);
        }
        status = player.name + " vào bàn";
    }

    public void setTurn(int playerId) {
        turnId = playerId;
    }

    public void setTurn(int playerId, byte flag) {
        // The flag is ignored here; a subclass can override this to use it.
        setTurn(playerId);
    }

    public void beginTurn() {
        playing = true;
    }

    /**
     * Does nothing here; a game that moves pieces overrides it.
     */
    public void applyMove(int playerId, byte from, byte to, int value) {
    }

    public void showResult(String text) {
        status = text;
        GameCanvas.showMessage(text);
    }

    // a new round: the game's round state
    protected void clearRound() {
        hand.removeAllElements();
        // The choices are position-based, so they are cleared with the hand.
        chosen = new boolean[16];
        focus = 0;
    }

    // ---- commands

    // the game's commands for the Menu soft key (codes from 20)
    protected abstract void addCommands(Vector cmds);

    // a command of the game (codes from 20)
    protected abstract void act(int code);

    // the centre key / a tap on the focused card or cell: a card game chooses or drops the focused card
    protected void select() {
        // Only a focus inside the hand toggles; on an empty hand the key does nothing.
        if (focus < hand.size()) {
            chosen[focus] = !chosen[focus];
        }
    }

    protected void add(Vector cmds, String caption, int code) {
        cmds.addElement(new Command(caption, new TableAction(this, code)));
    }

    public void onEvent(int code) {
        // null when the local player isn't seated; case 11 can only be reached from the Menu,
        // which offers it only when me is set.
        PlayerInfo me = findPlayer(GameMidlet.player.id);
        switch (code) {
            case 0: {
                Vector cmds = new Vector();
                // Start and Ready are only offered between matches, and only to a seated player:
                // Start to the owner, the ready toggle to the rest.
                if (!playing && me != null) {
                    if (isMe(ownerId)) {
                        add(cmds, "Bắt đầu", 10);
                    } else {
                        add(cmds, me.ready ? "Bỏ sẵn sàng" : "Sẵn sàng", 11);
                    }
                }
                if (playing) {
                    addCommands(cmds);
                }
                add(cmds, "Chat", 12);
                add(cmds, "Thoát", 2);
                GameCanvas.popupMenu.showMenu(cmds, 0);
                break;
            }
            case 1:
                select();
                break;
            case 2:
                // While playing, leaving first asks for confirmation; the confirm action comes
                // back as code 3.
                if (playing) {
                    GameCanvas.showPrompt("Đang chơi, bạn muốn rời bàn?", new TableAction(this, 3));
                } else {
                    LobbyManager.leave();
                }
                break;
            case 3:
                LobbyManager.leave();
                break;
            case 10:
                RoomRequestSender.getInstance().requestStart();
                break;
            case 11:
                GameCanvas.showLoading("");
                // Sends 0 to withdraw readiness and 1 to become ready, the opposite of the current
                // state; the new state arrives later through setReady.
                RoomRequestSender.getInstance().sendReady(roomId, tableId, me.ready ? 0 : 1);
                break;
            case 12:
                GameCanvas.inputDialog.open("Chat", new TableAction(this, 13), (byte) 0);
                break;
            case 13: {
                String text = GameCanvas.inputDialog.textField.getText();
                // An empty line is not sent.
                if (text.length() > 0) {
                    GameSender.getInstance().sendChatMessage(text);
                }
                break;
            }
            default:
                // Codes from 20 are the game's own commands added by addCommands; any other code
                // also lands here.
                act(code);
        }
    }

    boolean myTurn() {
        // As well as returning false, this writes the reason to the status line.
        if (!playing || !isMe(turnId)) {
            status = "Chưa đến lượt bạn";
            return false;
        }
        return true;
    }

    // ---- the hand

    void setHand(Vector cards) {
        hand.removeAllElements();
        for (int i = 0; i < cards.size(); i++) {
            CardSlotData c = (CardSlotData) cards.elementAt(i);
            // Entries with a negative card are skipped; the rest go in through addCard, so the
            // hand ends up in ascending order.
            if (c.card >= 0) {
                addCard(c.card);
            }
        }
        focus = 0;
    }

    // into rank order
    void addCard(byte card) {
        int i = 0;
        // Inserts before the first card not lower than the new one; e.g. hand 4, 9, 20 with card
        // 12 stops at i = 2 and gives 4, 9, 12, 20.
        while (i < hand.size() && ((CardSlotData) hand.elementAt(i)).card < card) {
            i++;
        }
        hand.insertElementAt(new CardSlotData(card), i);
        // Insertion shifts positions, so earlier choices would point at the wrong cards.
        chosen = new boolean[16];
    }

    boolean removeCard(int card) {
        for (int i = 0; i < hand.size(); i++) {
            if (((CardSlotData) hand.elementAt(i)).card == card) {
                hand.removeElementAt(i);
                chosen = new boolean[16];
                // A focus past the new end moves back to the last card.
                if (focus >= hand.size() && focus > 0) {
                    focus = hand.size() - 1;
                }
                return true;
            }
        }
        return false;
    }

    // the chosen cards, or the focused one when none is chosen
    int[] chosenCards() {
        int n = 0;
        for (int i = 0; i < hand.size(); i++) {
            n += chosen[i] ? 1 : 0;
        }
        // With nothing chosen the focused card is marked chosen, and the mark stays; e.g. hand 5,
        // 18, 30 with focus 1 returns 18 and chosen[1] becomes true. An empty hand returns an
        // empty array.
        if (n == 0 && focus < hand.size()) {
            chosen[focus] = true;
            n = 1;
        }
        int[] cards = new int[n];
        n = 0;
        for (int i = 0; i < hand.size(); i++) {
            if (chosen[i]) {
                cards[n++] = ((CardSlotData) hand.elementAt(i)).card;
            }
        }
        return cards;
    }

    public void handleInput() {
        // Key codes 4 and 6 move the focus one card down or up the hand, stopping at either end.
        if (GameCanvas.isKeyPressed(4) && focus > 0) {
            focus--;
        } else if (GameCanvas.isKeyPressed(6) && focus < hand.size() - 1) {
            focus++;
        }
        // Cards are tested from the last one back because later cards are painted over earlier
        // ones.
        for (int i = hand.size() - 1; i >= 0; i--) {
            // Each card's area is handStep wide, and the last one a full 16 px; it starts 6 px
            // above handY and is 30 px tall, so a chosen card, raised 5 px, is still hit.
            if (GameCanvas.pointerInside(handX + i * handStep, handY - 6, i == hand.size() - 1 ? 16 : handStep, 30)) {
                focus = i;
                select();
                // Consumes the tap so the CommandMenu handling below doesn't act on it too.
                GameCanvas.touchReleased = false;
                break;
            }
        }
        super.handleInput();
    }

    // ---- painting

    static void text(Graphics g, String s, int x, int y, int align) {
        GameCanvas.font.drawText(g, s, x, y, align);
    }

    static String cardText(int card) {
        // Negative values, such as empty slots, print as an empty string.
        return card < 0 ? "" : RANKS[card / 4 % 13] + SUITS[card % 4];
    }

    // a card face: 16x22, or 13x15 when small
    static void paintCard(Graphics g, int card, int x, int y, boolean small) {
        int w = small ? 13 : 16, h = small ? 15 : 22;
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, w, h);
        g.setColor(0x404040);
        g.drawRect(x, y, w - 1, h - 1);
        // Suit indices 2 and 3 are red and 0 and 1 black.
        g.setColor(card % 4 >= 2 ? 0xD00000 : 0x000000);
        g.setFont(CARD_FONT);
        if (small) {
            g.drawString(RANKS[card / 4 % 13], x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawString(RANKS[card / 4 % 13], x + 2, y, Graphics.TOP | Graphics.LEFT);
            g.drawString(SUITS[card % 4], x + w - 2, y + h, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    // a row of cards in at most w pixels (values < 0 are skipped)
    static void paintCards(Graphics g, int[] cards, int x, int y, int w, boolean small) {
        int n = 0;
        for (int i = 0; i < cards.length; i++) {
            n += cards[i] >= 0 ? 1 : 0;
        }
        int cw = small ? 13 : 16;
        // Step is at most one card plus 1 px and shrinks to fit w; e.g. 10 full cards in w = 100
        // gives (100 - 16) / 9 = 9, so the last card ends at 9 * 9 + 16 = 97. One card needs no
        // step.
        int step = n > 1 ? Math.min(cw + 1, (w - cw) / (n - 1)) : 0;
        // k counts only the cards painted, so skipped values leave no gap.
        for (int i = 0, k = 0; i < cards.length; i++) {
            if (cards[i] >= 0) {
                paintCard(g, cards[i], x + k++ * step, y, small);
            }
        }
    }

    static int[] toInts(byte[] cards) {
        int[] out = new int[cards.length];
        for (int i = 0; i < cards.length; i++) {
            out[i] = cards[i];
        }
        return out;
    }

    static int[] toInts(Vector cards) {
        int[] out = new int[cards.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = ((Integer) cards.elementAt(i)).intValue();
        }
        return out;
    }

    void paintHand(Graphics g, int y) {
        int w = GameCanvas.screenWidth;
        int n = hand.size();
        // E.g. a 176 px screen with 13 cards gives min(18, 154 / 12) = 12.
        handStep = n > 1 ? Math.min(18, (w - 22) / (n - 1)) : 0;
        // Centres the row, whose width is (n - 1) * step + 16; with the numbers above that is 160,
        // so handX is 8.
        handX = (w - (n - 1) * handStep - 16) / 2;
        handY = y;
        for (int i = 0; i < n; i++) {
            // Chosen cards are drawn 5 px higher.
            int cx = handX + i * handStep, cy = y - (chosen[i] ? 5 : 0);
            paintCard(g, ((CardSlotData) hand.elementAt(i)).card, cx, cy, false);
            if (i == focus) {
                g.setColor(0xFFCC00);
                g.drawRect(cx - 1, cy - 1, 17, 23);
            }
        }
    }

    // seat s in the box: avatar (clipped), ready mark, name (* owner), money or its change, chat bubble
    void paintSeat(Graphics g, int s, int x, int y, int w, int h) {
        int lh = GameCanvas.font.lineHeight();
        PlayerInfo p = (PlayerInfo) players.elementAt(s);
        long now = System.currentTimeMillis();
        // The border turns yellow for the seat whose turn it is; an empty seat never matches.
        g.setColor(p.id != -1 && p.id == turnId ? 0xFFCC00 : 0x1E4D2B);
        g.drawRect(x, y, w - 1, h - 1);
        if (p.id == -1) {
            text(g, "Trống", x + w / 2, y + (h - lh) / 2, 2);
            return;
        }
        // The avatar is clipped to the box above the two text lines, then the clip goes back to
        // the whole screen so later drawing isn't cut.
        g.setClip(x + 1, y + 1, w - 2, h - 2 * lh - 1);
        p.refresh();
        p.drawPlayer(g, x + w / 2, y + h - lh, false);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (p.ready) {
            g.setColor(0x30E030);
            g.fillRect(x + w - 7, y + 2, 5, 5);
        }
        text(g, fit((p.id == ownerId ? "*" : "") + p.name, w - 2), x + w / 2, y + h - 2 * lh, 2);
        // For 4 s after addMoney the change replaces the money line.
        boolean flash = s < 4 && flashes[s] != null && now - flashTimes[s] < 4000;
        text(g, fit(flash ? flashes[s] : GameCanvas.formatMoney(p.getMoney()) + "$", w - 2), x + w / 2, y + h - lh, 2);
        // For 5 s after addChat a white strip with the text covers the top of the box.
        if (s < 4 && bubbles[s] != null && now - bubbleTimes[s] < 5000) {
            String b = fit(bubbles[s], w - 4);
            Ui.fillRect(x + 1, y + 2, w - 2, lh + 1, 0xFFFFFF, g);
            g.setColor(0x000000);
            g.setFont(CARD_FONT);
            g.drawString(b, x + w / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    static String fit(String s, int w) {
        // Drops characters from the end until the text fits, always keeping at least one.
        while (s.length() > 1 && GameCanvas.font.textWidth(s) > w) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    // the seat drawn at place k (mine first)
    int seatAt(int k) {
        // The local seat is only looked up again after dirty is set; a player who isn't seated
        // sees seat 0 first.
        if (dirty) {
            int mine = seatOf(GameMidlet.player.id);
            firstSeat = mine < 0 ? 0 : mine;
            dirty = false;
        }
        // Rotates so place 0 is the local seat; e.g. 4 seats with mine at 2 draws seats 2, 3, 0,
        // 1. players must not be empty, and paint only calls paintTable when it isn't.
        return (firstSeat + k) % players.size();
    }

    // the game's part of the table, between the top line and the status line
    protected abstract void paintTable(Graphics g, int top, int bottom);

    public void paint(Graphics g) {
        int w = GameCanvas.screenWidth, lh = GameCanvas.font.lineHeight();
        int bottom = GameCanvas.screenHeight - CommandMenu.bottomMargin;
        Ui.fillRect(0, 0, w, GameCanvas.screenHeight, 0x2D6A3E, g);
        // Header: game name, table number and stake, cut to the screen width.
        text(g, fit(LobbyManager.selected + " - Bàn " + tableId + " - Cược " + GameCanvas.formatMoney(pot) + "$", w - 4), 2, 0, 0);
        if (!players.isEmpty()) {
            paintTable(g, lh + 1, bottom - lh - 1);
        }
        // The status line sits just above the soft-key margin.
        text(g, fit(loading ? "Đang tải.." : status, w - 4), 2, bottom - lh, 0);
        // CommandMenu paints after the table, so its part is drawn on top.
        super.paint(g);
    }

    // four seats across the top; returns the y below them
    int paintSeatRow(Graphics g, int top) {
        int n = players.size();
        // The width is split evenly among all seats, e.g. 176 / 4 = 44 px each; the height fits
        // two text lines plus 26 px for the avatar.
        int w = GameCanvas.screenWidth / n, h = 2 * GameCanvas.font.lineHeight() + 26;
        for (int k = 0; k < n; k++) {
            paintSeat(g, seatAt(k), k * w, top, w, h);
        }
        // 2 px are left between the seats and whatever is drawn next.
        return top + h + 2;
    }
}
