// Part of the game-server stand-in (stubs/): the game rooms and their tables (state 3).
// Four games (maps 40..43: 13-card "Tiến lên", melding "Phỏm", caro, chess), 3 rooms each, 6 tables per room
// (table 6 locked, password 123). One player a table, its owner, with a resident bot beside him; the bot plays
// nothing: it passes (13-card), draws and throws back the drawn card (Phỏm), or hands the turn back (board games, 19).
// The stand-in deals, echoes moves, keeps turns and ends a round where a reply needs it; no rules.
// Requests and what they get:
//    50 move(map 40..43)           -> -1 3, 61 game type (3, 7, 5, 1)
//     6 room list                  -> 6 rooms;   7 table list(room) -> 7 tables;   8 join(room, table, password) -> 8
//    55 chat at a table            -> 9;   56 ready(r, t, on) -> 16;   28 start -> 20 deal / start, 19 turn
//   13-card: 21 play -> 21, 49 pass -> 49, 53 instant win -> 53; an empty hand ends the round: 50, 51, 52
//   Phỏm: 63 draw -> 63 (+64 for the bot), 64 take -> 64, 21 discard -> 21, 65 lay -> 65, 67 send -> 67,
//         68 claim -> 68, 49 pass -> 49; four discards each or an empty deck end it: 51, 69, 52
//   board: 21 move -> 21, 22 win -> 22, 24 draw offer/answer -> 26 (the bot refuses) / 25, 27 resign -> 27; end: 37, 52
// A player who goes elsewhere leaves his table, and its round ends.
// Console: kick | draw | timeout | say <text> | tip <text> | join | leave | cancel | bet <n>
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public final class RoomAnswers implements StubArea {
    private static final int[] TYPES = {3, 7, 5, 1};
    private static final int[] SEATS = {4, 4, 2, 2};
    private static final int ROOMS = 3, TABLES = 6;
    private static final String[] BOTS = {"Tèo", "Tí", "Sửu", "Dần"};
    private static final String TABLE_REQUESTS = ",56,21,22,24,27,49,53,63,64,65,67,68,"; // r, t first

    private final Table[][][] tables = new Table[4][ROOMS][TABLES];
    private final Hashtable games = new Hashtable(); // StubClient -> Integer game
    private final Random random = new Random();
    private int botIds = 900000;

    static final class Seat {
        int id, money;
        String name;
        short level;
        Vector cards;
        boolean ready, passed;
        StubClient client; // null: a bot
        Vector hand = new Vector(), discards = new Vector();
    }

    static final class Table {
        int game, room, id, bet;
        String password;
        Seat[] seats; // the player at 0
        boolean playing, offered;
        int turn, dealer, lastSeat = -1, lastDiscard = -1, moves;
        Vector deck = new Vector();

        Msg rt() {
            return new Msg().b(room).b(id);
        }
    }

    public RoomAnswers() {
        for (int g = 0; g < 4; g++) {
            for (int r = 0; r < ROOMS; r++) {
                for (int k = 0; k < TABLES; k++) {
                    Table t = new Table();
                    t.game = g;
                    t.room = r + 1;
                    t.id = k + 1;
                    t.bet = (r + 1) * 100 * (k % 3 + 1);
                    t.password = k == TABLES - 1 ? "123" : null;
                    t.seats = new Seat[SEATS[g]];
                    tables[g][r][k] = t;
                }
            }
        }
    }

    public synchronized boolean answer(StubClient c, int command, DataInputStream in) throws IOException {
        if (c.player == null) {
            return false;
        }
        if (command == 50) {
            int map = in.readByte();
            if (map < 40 || map > 43) {
                return false;
            }
            leaveTable(c);
            games.put(c, Integer.valueOf(map - 40));
            c.send(-1, new Msg().b(3));
            c.send(61, new Msg().b(TYPES[map - 40]));
            return true;
        }
        if (c.state != 3 || games.get(c) == null) {
            return false;
        }
        int game = ((Integer) games.get(c)).intValue();
        switch (command) {
            case 6: {
                Msg m = new Msg();
                for (int r = 0; r < ROOMS; r++) {
                    int n = 0;
                    for (int k = 0; k < TABLES; k++) {
                        n += count(tables[game][r][k]);
                    }
                    m.b(r + 1).b(r).b(SEATS[game]).b(n);
                }
                c.send(6, m);
                return true;
            }
            case 7: {
                int room = in.readInt();
                if (room < 1 || room > ROOMS) {
                    return false;
                }
                Msg m = new Msg().b(room);
                for (int k = 0; k < TABLES; k++) {
                    Table t = tables[game][room - 1][k];
                    m.b(t.id).b(count(t) + 16 * t.seats.length).b((t.playing ? 1 : 0) | (t.password != null ? 2 : 0)).i(t.bet);
                }
                c.send(7, m);
                return true;
            }
            case 8: {
                int room = in.readByte(), id = in.readByte();
                String password = in.readUTF();
                if (room < 1 || room > ROOMS || id < 1 || id > TABLES) {
                    return false;
                }
                join(c, tables[game][room - 1][id - 1], password);
                return true;
            }
        }
        Table t = tableOf(c);
        if (t == null) {
            return false;
        }
        Seat me = t.seats[0];
        if (command == 55) {
            send(t, 9, t.rt().i(me.id).u(in.readUTF()));
            return true;
        }
        if (command == 28) {
            start(t, c);
            return true;
        }
        if (TABLE_REQUESTS.indexOf("," + command + ",") < 0) {
            return false;
        }
        if (in.readByte() != t.room || in.readByte() != t.id) {
            return true; // not this table any more
        }
        if (command == 56) {
            me.ready = in.readByte() != 0;
            send(t, 16, new Msg().i(me.id).z(me.ready));
            return true;
        }
        if (!t.playing) {
            return true;
        }
        if (t.game == 0) {
            return tienLen(t, command, in);
        } else if (t.game == 1) {
            return phom(t, command, in);
        }
        return board(t, command, in);
    }

    // ---- tables and seats

    // the seats taken; a table whose player went elsewhere is cleared
    private int count(Table t) {
        StubClient c = t.seats[0] != null ? t.seats[0].client : null;
        if (c != null && (c.state != 3 || !c.server.clients().contains(c))) {
            clear(t);
        }
        int n = 0;
        for (int i = 0; i < t.seats.length; i++) {
            n += t.seats[i] != null ? 1 : 0;
        }
        return n;
    }

    // the player goes: a running round counts as left (34)
    private void clear(Table t) {
        if (t.playing && t.seats[0] != null) {
            t.seats[0].client.player.record[3]++;
        }
        for (int i = 0; i < t.seats.length; i++) {
            t.seats[i] = null;
        }
        t.playing = false;
        t.offered = false;
    }

    private Table tableOf(StubClient c) {
        for (int g = 0; g < 4; g++) {
            for (int r = 0; r < ROOMS; r++) {
                for (int k = 0; k < TABLES; k++) {
                    Seat p = tables[g][r][k].seats[0];
                    if (p != null && p.client == c) {
                        return tables[g][r][k];
                    }
                }
            }
        }
        return null;
    }

    private void leaveTable(StubClient c) {
        Table t = tableOf(c);
        if (t != null) {
            clear(t);
        }
    }

    private void send(Table t, int command, Msg m) {
        if (t.seats[0] != null) {
            t.seats[0].client.send(command, m);
        }
    }

    private Msg seatData(Seat p) {
        Msg m = new Msg().i(p.id).u(p.name).i(p.money).b(p.cards.size());
        for (int i = 0; i < p.cards.size(); i++) {
            m.s(((Short) p.cards.elementAt(i)).shortValue());
        }
        return m;
    }

    private Seat bot(Vector cards) {
        Seat b = new Seat();
        b.id = ++botIds;
        b.name = BOTS[botIds % BOTS.length];
        b.money = 10000;
        b.level = 3;
        b.cards = cards;
        b.ready = true;
        return b;
    }

    private int freeSeat(Table t) {
        for (int i = 0; i < t.seats.length; i++) {
            if (t.seats[i] == null) {
                return i;
            }
        }
        return -1;
    }

    private Seat someBot(Table t) {
        for (int i = 1; i < t.seats.length; i++) {
            if (t.seats[i] != null) {
                return t.seats[i];
            }
        }
        return null;
    }

    private void join(StubClient c, Table t, String password) {
        if (t.password != null && !t.password.equals(password)) {
            c.send(-9, new Msg().u("Sai mật khẩu bàn."));
            return;
        }
        leaveTable(c);
        if (count(t) > 0) {
            c.send(-9, new Msg().u("Bàn đã đủ người."));
            return;
        }
        StubPlayer p = c.player;
        Seat me = new Seat();
        me.id = p.id;
        me.name = p.name;
        me.money = p.money[0];
        me.level = p.level;
        me.cards = p.cards;
        me.client = c;
        me.ready = true;
        t.seats[0] = me;
        t.seats[1] = bot(p.cards);
        Msg m = t.rt().i(p.id).i(t.bet);
        for (int k = 0; k < t.seats.length; k++) {
            Seat q = t.seats[k];
            if (q == null) {
                m.i(-1);
            } else {
                m.raw(seatData(q).bytes()).i(q.money).z(q.ready).s(q.level);
            }
        }
        c.send(8, m);
    }

    // ---- rounds

    private void start(Table t, StubClient c) {
        if (t.playing) {
            return;
        }
        for (int i = 0; i < t.seats.length; i++) {
            if (t.seats[i] != null && !t.seats[i].ready) {
                c.send(-9, new Msg().u(t.seats[i].name + " chưa sẵn sàng."));
                return;
            }
        }
        if (count(t) < 2) {
            c.send(-9, new Msg().u("Chờ thêm người chơi."));
            return;
        }
        t.playing = true;
        t.turn = 0;
        t.dealer = 0;
        t.lastSeat = -1;
        t.lastDiscard = -1;
        t.moves = 0;
        t.offered = false;
        if (t.game >= 2) {
            send(t, 20, t.rt().b(0).i(c.player.id));
            send(t, 19, t.rt().i(c.player.id));
            return;
        }
        t.deck.removeAllElements();
        for (int card = 0; card < 52; card++) {
            t.deck.insertElementAt(Integer.valueOf(card), random.nextInt(t.deck.size() + 1));
        }
        int n = t.game == 0 ? 13 : 9;
        for (int i = 0; i < t.seats.length; i++) {
            Seat p = t.seats[i];
            if (p != null) {
                p.hand.removeAllElements();
                p.discards.removeAllElements();
                p.passed = false;
                for (int k = 0; k < n; k++) {
                    insert(p.hand, draw(t));
                }
            }
        }
        Msg m = t.rt().b(t.dealer);
        for (int k = 0; k < n; k++) {
            m.b(((Integer) t.seats[0].hand.elementAt(k)).intValue());
        }
        m.i(c.player.id);
        send(t, 20, t.game == 0 ? m : m.i(t.deck.size()));
        send(t, 19, t.rt().i(c.player.id));
    }

    private int draw(Table t) {
        int card = ((Integer) t.deck.lastElement()).intValue();
        t.deck.removeElementAt(t.deck.size() - 1);
        return card;
    }

    private static void insert(Vector hand, int card) {
        int i = 0;
        while (i < hand.size() && ((Integer) hand.elementAt(i)).intValue() < card) {
            i++;
        }
        hand.insertElementAt(Integer.valueOf(card), i);
    }

    private static boolean take(Vector cards, int card) {
        return cards.removeElement(Integer.valueOf(card));
    }

    private static Msg cards(Msg m, Vector hand) {
        for (int k = 0; k < hand.size(); k++) {
            m.b(((Integer) hand.elementAt(k)).intValue());
        }
        return m;
    }

    private int next(Table t, int s) {
        for (int k = 1; k <= t.seats.length; k++) {
            int i = (s + k) % t.seats.length;
            if (t.seats[i] != null) {
                return i;
            }
        }
        return s;
    }

    // the bots take their turns
    private void keepTurns(Table t) {
        while (t.playing && t.turn != 0) {
            int s = t.turn;
            if (t.game == 0) {
                pass(t, s);
            } else if (t.game == 1) {
                if (t.deck.isEmpty()) {
                    endPhom(t, -1);
                    return;
                }
                int card = draw(t);
                t.seats[s].hand.addElement(Integer.valueOf(card));
                send(t, 64, t.rt().i(t.seats[s].id).z(false).b(t.deck.size()));
                discard(t, s, card);
            } else {
                t.turn = next(t, s);
                send(t, 19, t.rt().i(t.seats[t.turn].id));
            }
        }
    }

    // money moves and the 52 lines; amounts per seat
    private void pay(Table t, int[] amounts, String text) {
        for (int i = 0; i < t.seats.length; i++) {
            Seat p = t.seats[i];
            if (p != null && amounts[i] != 0) {
                p.money += amounts[i];
                if (p.client != null) {
                    p.client.player.money[0] += amounts[i];
                }
                send(t, 52, t.rt().i(p.id).i(amounts[i]).u(text != null ? text : amounts[i] > 0 ? "Thắng" : "Thua"));
            }
        }
    }

    // the winner takes the bet from each of the others; the player's win, loss or draw is kept (34)
    private void endRound(Table t, int winner) {
        t.seats[0].client.player.record[winner == 0 ? 0 : winner < 0 ? 2 : 1]++;
        int[] amounts = new int[t.seats.length];
        for (int i = 0; winner >= 0 && i < t.seats.length; i++) {
            if (t.seats[i] != null && i != winner) {
                amounts[i] = -t.bet;
                amounts[winner] += t.bet;
            }
        }
        pay(t, amounts, null);
        t.playing = false;
        t.offered = false;
        for (int i = 1; i < t.seats.length; i++) {
            if (t.seats[i] != null) {
                send(t, 16, new Msg().i(t.seats[i].id).z(true)); // the bot is ready again
            }
        }
    }

    // ---- 13-card

    private boolean tienLen(Table t, int command, DataInputStream in) throws IOException {
        Seat me = t.seats[0];
        switch (command) {
            case 21: {
                if (t.turn != 0) {
                    return true;
                }
                int n = in.readByte();
                Msg m = t.rt().i(me.id).b(n);
                for (int k = 0; k < n; k++) {
                    int card = in.readByte();
                    take(me.hand, card);
                    m.b(card);
                }
                t.lastSeat = 0;
                t.turn = nextActive(t, 0);
                send(t, 21, m.i(t.seats[t.turn].id));
                if (me.hand.isEmpty()) {
                    endTienLen(t, 0);
                } else {
                    keepTurns(t);
                }
                return true;
            }
            case 49:
                if (t.turn == 0) {
                    pass(t, 0);
                    keepTurns(t);
                }
                return true;
            case 53:
                send(t, 53, cards(t.rt().i(me.id), me.hand));
                endTienLen(t, 0);
                return true;
        }
        return false;
    }

    private int nextActive(Table t, int s) {
        for (int k = 1; k <= t.seats.length; k++) {
            int i = (s + k) % t.seats.length;
            if (t.seats[i] != null && !t.seats[i].passed) {
                return i;
            }
        }
        return s;
    }

    private void pass(Table t, int s) {
        t.seats[s].passed = true;
        int n = nextActive(t, s);
        boolean newRound = t.lastSeat < 0 ? n == s : n == t.lastSeat;
        if (newRound) {
            n = t.lastSeat >= 0 ? t.lastSeat : next(t, s);
            for (int i = 0; i < t.seats.length; i++) {
                if (t.seats[i] != null) {
                    t.seats[i].passed = false;
                }
            }
            t.lastSeat = -1;
        }
        t.turn = n;
        send(t, 49, t.rt().i(t.seats[s].id).i(t.seats[n].id).z(newRound));
    }

    // 50 the hand left and 51 the place of each loser, 51 the winner's, 52 the bets
    private void endTienLen(Table t, int winner) {
        int place = 2;
        for (int i = 0; i < t.seats.length; i++) {
            Seat p = t.seats[i];
            if (p != null && i != winner) {
                send(t, 50, cards(t.rt().i(p.id).b(p.hand.size()), p.hand));
                send(t, 51, t.rt().i(p.id).b(place++).i(-t.bet).i(2));
            }
        }
        send(t, 51, t.rt().i(t.seats[winner].id).b(1).i((place - 2) * t.bet).i(10));
        endRound(t, winner);
    }

    // ---- Phỏm

    private boolean phom(Table t, int command, DataInputStream in) throws IOException {
        Seat me = t.seats[0];
        if (t.turn != 0) {
            return true;
        }
        switch (command) {
            case 63: {
                if (t.deck.isEmpty()) {
                    endPhom(t, -1);
                    return true;
                }
                int card = draw(t);
                insert(me.hand, card);
                send(t, 63, t.rt().b(card));
                return true;
            }
            case 64:
                if (t.lastDiscard >= 0 && take(t.seats[t.lastSeat].discards, t.lastDiscard)) {
                    send(t, 64, t.rt().i(me.id).z(true).b(t.lastDiscard).b(t.deck.size()));
                    t.lastDiscard = -1;
                }
                return true;
            case 21:
                discard(t, 0, in.readByte());
                keepTurns(t);
                return true;
            case 65: {
                Msg laid = new Msg();
                int n = 0;
                while (in.available() > 0) {
                    int card = in.readByte();
                    if (card >= 0 && n < 12 && take(me.hand, card)) {
                        laid.b(card);
                        n++;
                    }
                }
                send(t, 65, t.rt().i(me.id).z(n > 0).z(me.hand.isEmpty()).i(0).i(0).i(0).i(0).raw(laid.bytes()));
                return true;
            }
            case 67: {
                boolean any = false;
                while (in.available() > 0) {
                    int card = in.readByte();
                    if (take(me.hand, card)) {
                        send(t, 67, t.rt().z(true).b(card));
                        any = true;
                    }
                }
                if (!any) {
                    send(t, 67, t.rt().z(false));
                }
                return true;
            }
            case 68:
                send(t, 68, t.rt().b(1));
                endPhom(t, 0);
                return true;
            case 49:
                t.turn = next(t, 0);
                send(t, 49, t.rt().i(me.id).i(t.seats[t.turn].id));
                keepTurns(t);
                return true;
        }
        return false;
    }

    private void discard(Table t, int s, int card) {
        Seat p = t.seats[s];
        if (!take(p.hand, card)) {
            return;
        }
        p.discards.addElement(Integer.valueOf(card));
        t.lastDiscard = card;
        t.lastSeat = s;
        t.turn = next(t, s);
        send(t, 21, t.rt().i(p.id).i(t.seats[t.turn].id).b(card).b(p.discards.size()));
        for (int i = 0; i < t.seats.length; i++) {
            if (t.seats[i] != null && t.seats[i].discards.size() < 4) {
                return;
            }
        }
        endPhom(t, -1);
    }

    // 51 the points (the ranks left in hand) and the hands left, 69 the winner (fewest points, or who claimed), 52
    private void endPhom(Table t, int winner) {
        boolean claimed = winner >= 0;
        int[] points = new int[4];
        Msg m = t.rt().i(0).i(0).i(0).i(0);
        Msg hands = new Msg();
        for (int i = 0; i < 4; i++) {
            Vector hand = i < t.seats.length && t.seats[i] != null ? t.seats[i].hand : new Vector();
            for (int k = 0; k < hand.size(); k++) {
                points[i] += ((Integer) hand.elementAt(k)).intValue() / 4 + 1;
            }
            if (!claimed && i < t.seats.length && t.seats[i] != null && (winner < 0 || points[i] < points[winner])) {
                winner = i;
            }
            m.i(points[i]);
            cards(i > 0 ? hands.b(-1) : hands, hand);
        }
        send(t, 51, m.raw(hands.bytes()));
        Msg end = t.rt().i(t.seats[winner].id);
        for (int i = 0; i < 4; i++) {
            end.i(i >= t.seats.length || t.seats[i] == null ? 0 : i == winner ? (count(t) - 1) * t.bet : -t.bet);
        }
        send(t, 69, end);
        endRound(t, winner);
    }

    // ---- board games

    private boolean board(Table t, int command, DataInputStream in) throws IOException {
        Seat me = t.seats[0];
        int other = next(t, 0);
        switch (command) {
            case 21: {
                if (t.turn != 0) {
                    return true;
                }
                int from = in.readByte(), to = in.readByte();
                t.turn = other;
                send(t, 21, t.rt().i(me.id).b(from).b(to).i(++t.moves));
                keepTurns(t);
                return true;
            }
            case 22: {
                int from = in.readByte(), to = in.readByte();
                send(t, 22, t.rt().i(me.id).b(from).b(to));
                endBoard(t, 0);
                return true;
            }
            case 24:
                if (t.offered) { // the answer to the bot's offer
                    t.offered = false;
                    if (in.readBoolean()) {
                        send(t, 25, t.rt());
                        endBoard(t, -1);
                    }
                } else if (in.readBoolean()) {
                    send(t, 26, t.rt()); // the bot refuses
                }
                return true;
            case 27:
                send(t, 27, t.rt().i(me.id));
                endBoard(t, other);
                return true;
        }
        return false;
    }

    // 37: outcome (0 draw, 1 won, -1 lost), id, exp, money for each player; 52 the money
    private void endBoard(Table t, int winner) {
        Msg m = new Msg();
        for (int i = 0; i < t.seats.length; i++) {
            Seat p = t.seats[i];
            if (p != null) {
                int outcome = winner < 0 ? 0 : i == winner ? 1 : -1;
                int exp = outcome == 1 ? 10 : outcome == 0 ? 5 : 2;
                if (p.client != null) {
                    p.client.player.exp += exp;
                }
                m.b(outcome).i(p.id).i(exp).i(outcome * t.bet);
            }
        }
        send(t, 37, m);
        endRound(t, winner);
    }

    // ---- console: messages pushed to each table with a player at it

    public synchronized boolean console(ServerStub server, String line) {
        String word = line.indexOf(' ') < 0 ? line : line.substring(0, line.indexOf(' '));
        String rest = line.substring(word.length()).trim();
        String[] words = {"kick", "draw", "timeout", "say", "tip", "join", "leave", "cancel", "bet"};
        int w = 0;
        while (w < words.length && !words[w].equals(word)) {
            w++;
        }
        if (w == words.length || (w == 0 && rest.length() > 0)) {
            return false;
        }
        int n = 0;
        for (int g = 0; g < 4; g++) {
            for (int r = 0; r < ROOMS; r++) {
                for (int k = 0; k < TABLES; k++) {
                    Table t = tables[g][r][k];
                    if (count(t) > 0 && push(t, w, rest)) {
                        n++;
                    }
                }
            }
        }
        System.out.println(word + ": " + n + " table(s)");
        return true;
    }

    private boolean push(Table t, int w, String rest) {
        Seat b = someBot(t);
        switch (w) {
            case 0: // the player is kicked
                send(t, 11, t.rt().i(t.seats[0].id));
                clear(t);
                return true;
            case 1: // the bot offers a draw
                if (t.game < 2 || !t.playing || b == null) {
                    return false;
                }
                t.offered = true;
                send(t, 24, t.rt());
                return true;
            case 2:
                if (t.game < 2 || !t.playing) {
                    return false;
                }
                send(t, 23, t.rt().i(t.seats[t.turn].id));
                endBoard(t, next(t, t.turn));
                return true;
            case 3:
                if (b == null) {
                    return false;
                }
                send(t, 9, t.rt().i(b.id).u(rest));
                return true;
            case 4:
                if (t.game != 0) {
                    return false;
                }
                send(t, 54, t.rt().u(rest));
                return true;
            case 5: { // a bot sits down, ready
                int i = freeSeat(t);
                if (i < 0 || t.playing) {
                    return false;
                }
                Seat p = bot(t.seats[0].cards);
                t.seats[i] = p;
                send(t, 12, new Msg().b(i).raw(seatData(p).bytes()).i(p.money).s(p.level));
                send(t, 16, new Msg().i(p.id).z(true));
                return true;
            }
            case 6: // a bot leaves
                if (b == null || t.playing) {
                    return false;
                }
                for (int i = 1; i < t.seats.length; i++) {
                    t.seats[i] = t.seats[i] == b ? null : t.seats[i];
                }
                send(t, 14, new Msg().i(b.id).i(t.seats[0].id));
                return true;
            case 7: // only Phỏm's client reads a cancelled round (70)
                if (t.game != 1 || !t.playing) {
                    return false;
                }
                send(t, 70, t.rt().i(0));
                t.playing = false;
                return true;
            case 8: {
                int amount;
                try {
                    amount = Integer.parseInt(rest);
                } catch (NumberFormatException e) {
                    return false;
                }
                int[] amounts = new int[t.seats.length];
                amounts[0] = amount;
                pay(t, amounts, "Thưởng");
                return true;
            }
        }
        return false;
    }
}
