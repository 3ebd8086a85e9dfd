/*
 * Phỏm table screen, shared as one instance over GameState. handle methods take server messages
 * and update each seat's discard and laid piles, the deck count, the last discard and the status
 * text. act turns menu codes 20 to 26 into RoomRequestSender requests, using the chosen cards.
 * paintTable draws one column per player, with the discard row over the laid row and my hand at
 * the bottom.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

// The melding (Phỏm) table: under each seat its discards and its cards laid face up; my hand at the bottom.
// Menu: Bốc (63), Ăn the last discard with the chosen cards (64), Đánh (21), Hạ the chosen cards (65),
// Gửi them onto a meld (67), Ù (68), Bỏ lượt (49).
public class BattleScreen extends GameState {
    private static BattleScreen instance;
    /**
     * Indexed by seat 0 to 3, each a Vector of Integer cards; clearRound and handleRestore replace
     * them.
     */
    private Vector[] discards = new Vector[4], laid = new Vector[4];
    /**
     * lastDiscard -1 means there is no discard to take; lastDiscarder is a player id, not a seat.
     */
    private int dealerSeat = -1, deckLeft, lastDiscard = -1, lastDiscarder = -1;
    /**
     * Per-seat final rows from handleResult; when set, they are painted instead of the discards.
     */
    private int[][] shown = new int[4][];
    private String scores = "";

    public static BattleScreen getInstance() {
        if (instance == null) {
            instance = new BattleScreen();
        }
        return instance;
    }

    protected void clearRound() {
        super.clearRound();
        for (int i = 0; i < 4; i++) {
            discards[i] = new Vector();
            laid[i] = new Vector();
        }
        shown = new int[4][];
        lastDiscard = lastDiscarder = -1;
    }

    private void put(Vector[] piles, int playerId, int card) {
        // Seats outside 0 to 3 and negative cards are ignored, so the -1 separators in handleTake
        // are dropped.
        int seat = seatOf(playerId);
        if (seat >= 0 && seat < 4 && card >= 0) {
            piles[seat].addElement(new Integer(card));
        }
    }

    // my 9 cards; who plays first and the cards left in the deck
    public void handleDeal(byte dealer, Vector cards, int first, int left) {
        setHand(cards);
        dealerSeat = dealer;
        deckLeft = left;
        setTurn(first);
        status = "Chia bài. " + nameOf(first) + " đi trước";
    }

    // a discard (card -1: none) and the discarder's count of discards; the turn goes to next
    public void handleMove(int playerId, int next, byte card, byte round) {
        // card -1 only passes the turn; my own discard also leaves my hand.
        if (card != -1) {
            put(discards, playerId, card);
            if (isMe(playerId)) {
                removeCard(card);
            }
            lastDiscard = card;
            lastDiscarder = playerId;
            status = nameOf(playerId) + " đánh " + cardText(card) + " (lần " + round + ")";
        }
        setTurn(next);
    }

    public void handleTurn(int playerId, int next) {
        status = nameOf(playerId) + " bỏ lượt";
        setTurn(next);
    }

    // the points of each seat and the cards left in each hand
    public void handleResult(int[] totals, int[][] rows) {
        scores = "";
        // Only seats with an id other than -1 are scored, joined as 'A 5 điểm, B 12 điểm'.
        for (int s = 0; s < 4 && s < players.size(); s++) {
            PlayerInfo p = (PlayerInfo) players.elementAt(s);
            if (p.id != -1) {
                shown[s] = rows[s];
                scores = scores + (scores.length() > 0 ? ", " : "") + p.name + " " + totals[s] + " điểm";
            }
        }
        status = scores;
        hand.removeAllElements();
    }

    // back at a table whose round is on: whose turn (seat), the deck, the last discard, cards laid and discarded
    public void handleRestore(byte turn, int left, int discarder, int[][] groups, int[][] hands, int card) {
        playing = true;
        deckLeft = left;
        lastDiscarder = discarder;
        lastDiscard = card;
        for (int s = 0; s < 4; s++) {
            discards[s] = new Vector();
            laid[s] = new Vector();
            // Each seat brings up to 3 discards and up to 4 laid cards; negative entries are empty
            // slots.
            for (int k = 0; k < 3; k++) {
                if (hands[s][k] >= 0) {
                    discards[s].addElement(new Integer(hands[s][k]));
                }
            }
            for (int k = 0; k < 4; k++) {
                if (groups[s][k] >= 0) {
                    laid[s].addElement(new Integer(groups[s][k]));
                }
            }
        }
        // turn is a seat index, turned into that seat's player id.
        if (turn >= 0 && turn < players.size()) {
            setTurn(((PlayerInfo) players.elementAt(turn)).id);
        }
        status = "Tiếp tục ván đang chơi";
    }

    // the card I drew
    public void handleAction(byte card) {
        addCard(card);
        deckLeft--;
        status = "Bạn bốc được " + cardText(card);
    }

    // the answer to Ù
    public void handleChoice(byte result) {
        status = result == 1 ? "Bạn đã Ù!" : "Chưa Ù được";
    }

    // someone drew from the deck, or (drawn) took the last discard, which stays face up at their seat
    public void handleDraw(boolean drawn, byte card, int playerId, byte left) {
        deckLeft = left;
        if (drawn) {
            // Taking the discard moves the top of the discarder's pile to the taker's laid pile
            // and clears lastDiscard, so Ăn is refused until the next discard.
            int seat = seatOf(lastDiscarder);
            if (seat >= 0 && seat < 4 && !discards[seat].isEmpty()) {
                discards[seat].removeElementAt(discards[seat].size() - 1);
            }
            put(laid, playerId, card);
            lastDiscard = -1;
            status = nameOf(playerId) + " ăn " + cardText(card);
        } else {
            status = nameOf(playerId) + " bốc bài";
        }
    }

    // cards laid down (-1 between the melds)
    public void handleTake(boolean done, int[] cards, boolean full, int playerId) {
        if (!done) {
            status = "Không hạ được";
            return;
        }
        // My laid cards leave my hand; the -1 separators are skipped by both calls.
        for (int i = 0; i < cards.length; i++) {
            put(laid, playerId, cards[i]);
            if (isMe(playerId) && cards[i] >= 0) {
                removeCard(cards[i]);
            }
        }
        status = nameOf(playerId) + (full ? " hạ hết bài" : " hạ phỏm");
    }

    // a card sent onto a meld on the table
    public void handleReveal(boolean shownCard, byte card) {
        if (shownCard) {
            removeCard(card);
            status = "Gửi " + cardText(card);
        } else {
            status = "Không gửi được";
        }
    }

    public void handleFinish(int winnerId) {
        announce(winnerId, "Thắng");
        status = nameOf(winnerId) + " thắng. " + scores;
        finishGame();
    }

    public void handleCancel() {
        clearRound();
        finishGame();
        status = "Ván bài bị hủy";
    }

    protected void addCommands(Vector cmds) {
        // The codes given here are the ones act receives.
        add(cmds, "Bốc", 20);
        add(cmds, "Ăn", 21);
        add(cmds, "Đánh", 22);
        add(cmds, "Hạ", 23);
        add(cmds, "Gửi", 24);
        add(cmds, "Ù", 25);
        add(cmds, "Bỏ lượt", 26);
    }

    protected void act(int code) {
        // Nothing is sent out of turn; draw and pass need no cards, and any other action with no
        // chosen card sends nothing.
        if (!myTurn()) {
            return;
        }
        RoomRequestSender rrs = RoomRequestSender.getInstance();
        int[] cards = code == 20 || code == 26 ? null : chosenCards();
        if (cards != null && cards.length == 0) {
            return;
        }
        switch (code) {
            case 20:
                rrs.requestDraw(roomId, tableId);
                break;
            case 21:
                if (lastDiscard < 0) {
                    status = "Không có bài để ăn";
                    return;
                }
                rrs.sendTake(roomId, tableId, cards, (byte) 0);
                break;
            case 22:
                // Discard sends only the first chosen card.
                rrs.sendDiscard(roomId, tableId, (byte) cards[0]);
                break;
            case 23: {
                // the chosen cards first as one meld, then the rest
                CardSlotData[] slots = new CardSlotData[Math.max(10, hand.size())];
                int k = 0;
                for (int pass = 1; pass >= 0; pass--) {
                    for (int i = 0; i < hand.size(); i++) {
                        if (chosen[i] == (pass == 1)) {
                            slots[k] = new CardSlotData(((CardSlotData) hand.elementAt(i)).card);
                            slots[k++].group = (byte) pass;
                        }
                    }
                }
                while (k < slots.length) {
                    slots[k++] = new CardSlotData((byte) -1);
                }
                rrs.sendArrangedCards(roomId, tableId, slots);
                break;
            }
            case 24:
                rrs.sendGive(roomId, tableId, cards);
                break;
            case 25: {
                // Sends at most 5 chosen cards padded with -1, plus the real count: 3 chosen cards
                // give [a, b, c, -1, -1] and 3.
                int[] five = {-1, -1, -1, -1, -1};
                for (int i = 0; i < cards.length && i < 5; i++) {
                    five[i] = cards[i];
                }
                rrs.sendClaim(roomId, tableId, five, Math.min(cards.length, 5));
                break;
            }
            case 26:
                rrs.sendPass(roomId, tableId);
                break;
        }
        // The choice is reset only after a request was sent, not after the early returns.
        chosen = new boolean[16];
    }

    protected void paintTable(Graphics g, int top, int bottom) {
        int y = paintSeatRow(g, top);
        // The screen is split into equal columns, one per player, and seatAt maps each column to
        // its seat.
        int n = players.size(), w = GameCanvas.screenWidth / n;
        for (int k = 0; k < n; k++) {
            int s = seatAt(k);
            if (s >= 4) {
                continue;
            }
            if (shown[s] != null) {
                paintCards(g, shown[s], k * w + 1, y, w - 2, true);
            } else {
                paintCards(g, toInts(discards[s]), k * w + 1, y, w - 2, true);
            }
            // Laid cards sit 17 px below the discard row; the dealer's column is marked 'C'.
            paintCards(g, toInts(laid[s]), k * w + 1, y + 17, w - 2, true);
            if (s == dealerSeat) {
                text(g, "C", k * w + 2, top + 1, 0);
            }
        }
        if (playing) {
            text(g, "Nọc: " + deckLeft, GameCanvas.screenWidth - 2, y + 33, 1);
        }
        paintHand(g, bottom - 23);
    }
}
