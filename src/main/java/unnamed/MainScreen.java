/*
 * Keeps the client side of one card round: my hand, the cards last played, the dealer seat and the
 * hands revealed at the end, all set by the server handlers and drawn by paintTable. A deal fills
 * the hand and starts the turns, each move replaces the middle and takes my played cards out of my
 * hand, and a pass may clear the middle for a new round. The two menu commands only send requests;
 * the hand and the middle change when the server's move or pass comes back.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

// The 13-card table: my hand (Chọn marks cards), the last play in the middle, the hands shown at the end.
// Menu: Đánh (21), Bỏ lượt (49); "Tới trắng" (53) is claimed by MainPacketHandler at the deal.
public class MainScreen extends GameState {
    private static MainScreen instance;
    public boolean active;
    private int dealerSeat = -1;
    /**
     * The cards of the latest play, empty when nobody has played yet in this round; lastPlayer is
     * -1 then.
     */
    private int[] lastPlay = new int[0];
    private int lastPlayer = -1;
    /**
     * Revealed hands by seat 0 to 3, null for a seat not yet shown.
     */
    private int[][] shown = new int[4][];

    public static MainScreen getInstance() {
        if (instance == null) {
            instance = new MainScreen();
        }
        return instance;
    }

    protected void clearRound() {
        super.clearRound();
        lastPlay = new int[0];
        lastPlayer = -1;
        shown = new int[4][];
    }

    public void handleDeal(int first, byte dealer, Vector cards) {
        setHand(cards);
        dealerSeat = dealer;
        active = true;
        setTurn(first);
        status = "Chia bài. " + nameOf(first) + " đánh trước";
    }

    public void handleMove(int playerId, byte[] cards, int next) {
        lastPlay = toInts(cards);
        lastPlayer = playerId;
        // Only my own cards leave the local hand; other players' hands are not tracked here.
        if (isMe(playerId)) {
            for (int i = 0; i < cards.length; i++) {
                removeCard(cards[i]);
            }
        }
        status = nameOf(playerId) + " đánh " + cards.length + " lá";
        setTurn(next);
    }

    // a pass: who passed, who plays next, whether the next one starts a new round
    public void handleTurn(int playerId, int next, boolean newRound) {
        status = nameOf(playerId) + " bỏ lượt";
        // On a new round the middle is cleared, so the next player faces no earlier play.
        if (newRound) {
            lastPlay = new int[0];
            lastPlayer = -1;
            status = status + ", vòng mới";
        }
        setTurn(next);
    }

    // end of the round: the hands are shown next
    public static void resetTable() {
        instance.lastPlay = new int[0];
        instance.lastPlayer = -1;
        instance.hand.removeAllElements();
        playing = false;
    }

    public static void handleResult(int playerId, byte rank, int money, int exp) {
        String[] places = {"Nhất", "Nhì", "Ba", "Bét"};
        // Ranks 1 to 4 take a place name and any other rank is shown as its number; rank 2 with
        // money 1500 gives "Nhì +", the formatted 1500 and "$", while a negative amount gets no
        // plus.
        String place = rank >= 1 && rank <= 4 ? places[rank - 1] : "" + rank;
        announce(playerId, place + " " + (money >= 0 ? "+" : "") + GameCanvas.formatMoney(money) + "$");
        finishGame();
    }

    public void showHand(int playerId, byte[] cards) {
        int seat = seatOf(playerId);
        // A seat outside 0 to 3 leaves the array untouched.
        if (seat >= 0 && seat < 4) {
            shown[seat] = toInts(cards);
        }
    }

    public void showNotice(String text) {
        status = text;
        GameCanvas.showMessage(text);
    }

    protected void addCommands(Vector cmds) {
        add(cmds, "Đánh", 20);
        add(cmds, "Bỏ lượt", 21);
    }

    protected void act(int code) {
        // Both commands do nothing unless it is my turn and nothing is pending.
        if (!myTurn() || busy) {
            return;
        }
        if (code == 20) {
            int[] cards = chosenCards();
            // An empty choice sends nothing.
            if (cards.length == 0) {
                return;
            }
            // Cards arrive as bytes, so narrowing back to byte keeps each value.
            byte[] out = new byte[cards.length];
            for (int i = 0; i < cards.length; i++) {
                out[i] = (byte) cards[i];
            }
            RoomRequestSender.getInstance().sendCardList(roomId, tableId, out);
        } else if (code == 21) {
            RoomRequestSender.getInstance().sendPass(roomId, tableId);
        }
    }

    protected void paintTable(Graphics g, int top, int bottom) {
        int y = paintSeatRow(g, top);
        // The screen width is split into one column per player, in the seat order given by seatAt.
        int n = players.size(), w = GameCanvas.screenWidth / n;
        for (int k = 0; k < n; k++) {
            int s = seatAt(k);
            if (s < 4 && shown[s] != null) {
                paintCards(g, shown[s], k * w + 1, y, w - 2, true);
            }
            if (s == dealerSeat) {
                text(g, "C", k * w + 2, top + 1, 0);
            }
        }
        if (lastPlay.length > 0) {
            // Centred for about 17 pixels per card and kept at least 2 pixels from the edge: on a
            // 240-pixel screen with 5 cards x is 77 and the strip is 86 wide.
            int x = Math.max(2, (GameCanvas.screenWidth - lastPlay.length * 17) / 2);
            paintCards(g, lastPlay, x, y + 2, GameCanvas.screenWidth - 2 * x, false);
            text(g, nameOf(lastPlayer), GameCanvas.screenWidth / 2, y + 26, 2);
        }
        paintHand(g, bottom - 23);
    }
}
