// Part of the game-server stand-in (stubs/): the game rooms and their tables (state 3).
// Four games (maps 40..43: 13-card "Tiến lên", melding "Phỏm", caro, chess), 3 rooms each, 6 tables per room
// (table 6 locked, password 123). A resident bot takes the seat beside the first player; it plays nothing: it passes
// (13-card), draws and throws back the drawn card (Phỏm), or hands the turn back (board games, 19).
// The stand-in deals, echoes moves to the table, keeps turns and ends a round where a reply needs it; no rules.
// Requests and what they get:
//    50 move(map 40..43)           -> -1 3, 61 game type (3, 7, 5, 1)
//     6 room list                  -> 6 rooms;   7 table list(room) -> 7 tables
//     8 join(room, table, password)-> 8 the table; 12 to the others; a player back at his round: 20 (Phỏm + 62)
//    55 chat at a table            -> 9 to the table
//    56 ready(r, t, on)            -> 16 to the table;   28 start (owner) -> 20 deal / start, 19 turn
//   13-card: 21 play -> 21, 49 pass -> 49, 53 instant win -> 53; an empty hand ends the round: 50, 51, 52
//   Phỏm: 63 draw -> 63 (+64 to the others), 64 take -> 64, 21 discard -> 21, 65 lay -> 65, 67 send -> 67,
//         68 claim -> 68, 49 pass -> 49; four discards each or an empty deck end it: 51, 69, 52; cancel -> 70
//   board: 21 move -> 21, 22 win -> 22, 24 draw offer/answer -> 24 / 25 / 26, 27 resign -> 27; end: 37, 52
// Leaving for another state leaves the table (14); in a card round the seat stays to the round's end, played by the
// bot while other players are there, else the round waits for him.
// Console: kick | draw | drawok | timeout | say <text> | tip <text> | join | leave | cancel | bet <n>
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public final class RoomAnswers implements StubArea {
    private static final int[] TYPES = {3, 7, 5, 1};
    private static final int[] SEATS = {4, 4, 2, 2};
    private static final int ROOMS = 3, TABLES = 6;
    private static final String[] BOTS = {"Tèo", "Tí", "Sửu", "Dần"};
    private static final String TABLE_REQUESTS = "56,21,22,24,27,49,53,63,64,65,67,68"; // r, t first

    private final Table[][][] tables = new Table[4][ROOMS][TABLES];
    private final java.util.Hashtable games = new java.util.Hashtable(); // StubClient -> Integer game
    private final Random random = new Random();
    private int botIds = 900000;
    private boolean botAcceptsDraw;

    static final class Seat {
        int id, money;
        String name;
        short level;
        Vector cards;
        boolean ready;
        StubClient client; // null: the bot, or a player away from his round
        StubPlayer player;
        Vector hand = new Vector(), discards = new Vector(), laid = new Vector();
        boolean passed;
    }

    final class Table {
        int game, room, id, bet, owner = -1;
        String password;
        Seat[] seats;
        boolean playing;
        int turn = -1, dealer, lastSeat = -1, lastDiscard = -1, moves;
        Vector deck = new Vector();
        Seat offer;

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
        Thread watch = new Thread() {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    dropLeavers();
                }
            }
        };
        watch.setDaemon(true);
        watch.start();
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
        int s = seatOf(t, c);
        Seat me = t.seats[s];
        if (command == 55) {
            send(t, 9, t.rt().i(me.id).u(in.readUTF()));
            return true;
        }
        if (command == 28) {
            start(t, c);
            return true;
        }
        if (("," + TABLE_REQUESTS + ",").indexOf("," + command + ",") < 0) {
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
            return tienLen(t, s, command, in);
        } else if (t.game == 1) {
            return phom(t, s, command, in);
        }
        return board(t, s, command, in);
    }

    // ---- tables and seats

    private int count(Table t) {
        int n = 0;
        for (int i = 0; i < t.seats.length; i++) {
            n += t.seats[i] != null ? 1 : 0;
        }
        return n;
    }

    private Table tableOf(StubClient c) {
        for (int g = 0; g < 4; g++) {
            for (int r = 0; r < ROOMS; r++) {
                for (int k = 0; k < TABLES; k++) {
                    if (seatOf(tables[g][r][k], c) >= 0) {
                        return tables[g][r][k];
                    }
                }
            }
        }
        return null;
    }

    private int seatOf(Table t, StubClient c) {
        for (int i = 0; i < t.seats.length; i++) {
            if (t.seats[i] != null && t.seats[i].client == c) {
                return i;
            }
        }
        return -1;
    }

    private int seatOf(Table t, int id) {
        for (int i = 0; i < t.seats.length; i++) {
            if (t.seats[i] != null && t.seats[i].id == id) {
                return i;
            }
        }
        return -1;
    }

    private int humans(Table t) {
        int n = 0;
        for (int i = 0; i < t.seats.length; i++) {
            n += t.seats[i] != null && t.seats[i].client != null ? 1 : 0;
        }
        return n;
    }

    private void send(Table t, int command, Msg m) {
        for (int i = 0; i < t.seats.length; i++) {
            if (t.seats[i] != null && t.seats[i].client != null) {
                t.seats[i].client.send(command, m);
            }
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

    private void seat(Table t, int i, Seat p) {
        t.seats[i] = p;
        Msg m = new Msg().b(i).raw(seatData(p).bytes()).i(p.money).s(p.level);
        for (int k = 0; k < t.seats.length; k++) {
            if (k != i && t.seats[k] != null && t.seats[k].client != null) {
                t.seats[k].client.send(12, m);
            }
        }
    }

    private void join(StubClient c, Table t, String password) {
        if (t.password != null && !t.password.equals(password)) {
            c.send(-9, new Msg().u("Sai mật khẩu bàn."));
            return;
        }
        leaveTable(c);
        StubPlayer p = c.player;
        int i = seatOf(t, p.id); // back at his round
        boolean back = i >= 0;
        if (!back) {
            i = freeSeat(t);
        }
        if (i < 0) {
            c.send(-9, new Msg().u("Bàn đã đủ người."));
            return;
        }
        Seat me = back ? t.seats[i] : new Seat();
        me.id = p.id;
        me.name = p.name;
        me.money = p.money[0];
        me.level = p.level;
        me.cards = p.cards;
        me.player = p;
        me.client = c;
        if (t.owner == -1) {
            t.owner = p.id;
        }
        me.ready = t.owner == p.id;
        if (back) {
            send(t, 12, new Msg().b(i).raw(seatData(me).bytes()).i(me.money).s(me.level));
        } else {
            seat(t, i, me);
        }
        if (humans(t) == 1 && count(t) == 1 && freeSeat(t) >= 0) {
            t.seats[freeSeat(t)] = bot(p.cards);
        }
        Msg m = t.rt().i(t.owner).i(t.bet);
        for (int k = 0; k < t.seats.length; k++) {
            Seat q = t.seats[k];
            if (q == null) {
                m.i(-1);
            } else {
                m.raw(seatData(q).bytes()).i(q.money).z(q.ready).s(q.level);
            }
        }
        c.send(8, m);
        if (back && t.playing) {
            c.send(20, deal(t, me));
            if (t.game == 1) {
                restore(t, i);
            }
            keepTurns(t);
        }
    }

    // a player who went to another state or disconnected leaves his table
    private synchronized void dropLeavers() {
        for (int g = 0; g < 4; g++) {
            for (int r = 0; r < ROOMS; r++) {
                for (int k = 0; k < TABLES; k++) {
                    Table t = tables[g][r][k];
                    for (int i = 0; i < t.seats.length; i++) {
                        StubClient c = t.seats[i] != null ? t.seats[i].client : null;
                        if (c != null && (c.state != 3 || !c.server.clients().contains(c))) {
                            leaveTable(c);
                        }
                    }
                }
            }
        }
    }

    private void leaveTable(StubClient c) {
        Table t = tableOf(c);
        if (t == null) {
            return;
        }
        int i = seatOf(t, c);
        Seat p = t.seats[i];
        if (t.playing && p.player != null) {
            p.player.record[3]++; // a round left
        }
        if (t.playing && t.game < 2) {
            p.client = null; // the bot plays his seat to the end of the round
        } else {
            t.seats[i] = null;
        }
        if (t.playing && t.game >= 2) {
            t.playing = false;
        }
        if (t.owner == p.id) {
            t.owner = -1;
            for (int k = 0; k < t.seats.length; k++) {
                if (t.seats[k] != null && t.seats[k].client != null) {
                    t.owner = t.seats[k].id;
                    t.seats[k].ready = true;
                    break;
                }
            }
        }
        send(t, 14, new Msg().i(p.id).i(t.owner));
        if (humans(t) == 0 && !t.playing) {
            for (int k = 0; k < t.seats.length; k++) {
                t.seats[k] = null;
            }
            t.owner = -1;
        } else if (t.playing) {
            keepTurns(t);
        }
    }

    // ---- rounds

    private void start(Table t, StubClient c) {
        if (t.playing) {
            return;
        }
        if (t.owner != c.player.id) {
            c.send(-9, new Msg().u("Chỉ chủ bàn được bắt đầu."));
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
        int first = seatOf(t, c);
        t.playing = true;
        t.turn = first;
        t.dealer = first;
        t.lastSeat = -1;
        t.lastDiscard = -1;
        t.moves = 0;
        t.offer = null;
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
                p.laid.removeAllElements();
                p.passed = false;
                for (int k = 0; k < n; k++) {
                    insert(p.hand, draw(t));
                }
            }
        }
        for (int i = 0; i < t.seats.length; i++) {
            if (t.seats[i] != null && t.seats[i].client != null) {
                t.seats[i].client.send(20, deal(t, t.seats[i]));
            }
        }
        send(t, 19, t.rt().i(c.player.id));
    }

    private Msg deal(Table t, Seat p) {
        int n = t.game == 0 ? 13 : 9;
        Msg m = t.rt().b(t.dealer);
        for (int k = 0; k < n; k++) {
            m.b(k < p.hand.size() ? ((Integer) p.hand.elementAt(k)).intValue() : -1);
        }
        m.i(t.seats[t.turn].id);
        return t.game == 0 ? m : m.i(t.deck.size());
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

    private int next(Table t, int s) {
        for (int k = 1; k <= t.seats.length; k++) {
            int i = (s + k) % t.seats.length;
            if (t.seats[i] != null) {
                return i;
            }
        }
        return s;
    }

    // the bot's seats (and the seats of players away) take their turns
    private void keepTurns(Table t) {
        while (t.playing && t.seats[t.turn] == null) {
            t.turn = next(t, t.turn);
        }
        while (t.playing && t.seats[t.turn].client == null) {
            int s = t.turn;
            if (t.seats[s].player != null && humans(t) == 0) {
                return; // the round waits for him to come back
            }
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

    // a round's end: money moves and the 52 lines (amounts per seat); each player still at the table's win,
    // loss or draw is kept (34)
    private void pay(Table t, int[] amounts) {
        for (int i = 0; i < t.seats.length; i++) {
            if (t.seats[i] != null && t.seats[i].client != null) {
                t.seats[i].player.record[amounts[i] > 0 ? 0 : amounts[i] < 0 ? 1 : 2]++;
            }
        }
        pay(t, amounts, null);
    }

    private void pay(Table t, int[] amounts, String text) {
        for (int i = 0; i < t.seats.length; i++) {
            Seat p = t.seats[i];
            if (p != null && amounts[i] != 0) {
                p.money += amounts[i];
                if (p.player != null) {
                    p.player.money[0] += amounts[i];
                }
                send(t, 52, t.rt().i(p.id).i(amounts[i]).u(text != null ? text : amounts[i] > 0 ? "Thắng" : "Thua"));
            }
        }
    }

    // the round is over: players away leave their seats, the others wait for the next start
    private void endRound(Table t) {
        t.playing = false;
        t.offer = null;
        for (int i = 0; i < t.seats.length; i++) {
            Seat p = t.seats[i];
            if (p != null && p.client == null && p.player != null) {
                t.seats[i] = null;
            } else if (p != null && p.client != null) {
                p.ready = p.id == t.owner;
            } else if (p != null) {
                send(t, 16, new Msg().i(p.id).z(true)); // the bot is ready again
            }
        }
        if (humans(t) == 0) {
            for (int i = 0; i < t.seats.length; i++) {
                t.seats[i] = null;
            }
            t.owner = -1;
        }
    }

    // ---- 13-card

    private boolean tienLen(Table t, int s, int command, DataInputStream in) throws IOException {
        Seat me = t.seats[s];
        switch (command) {
            case 21: {
                if (t.turn != s) {
                    return true;
                }
                int n = in.readByte();
                Msg m = t.rt().i(me.id).b(n);
                for (int k = 0; k < n; k++) {
                    int card = in.readByte();
                    take(me.hand, card);
                    m.b(card);
                }
                t.lastSeat = s;
                t.turn = nextActive(t, s);
                send(t, 21, m.i(t.seats[t.turn].id));
                if (me.hand.isEmpty()) {
                    endTienLen(t, s);
                } else {
                    keepTurns(t);
                }
                return true;
            }
            case 49:
                if (t.turn == s) {
                    pass(t, s);
                    keepTurns(t);
                }
                return true;
            case 53: {
                Msg m = t.rt().i(me.id);
                for (int k = 0; k < me.hand.size(); k++) {
                    m.b(((Integer) me.hand.elementAt(k)).intValue());
                }
                send(t, 53, m);
                endTienLen(t, s);
                return true;
            }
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

    // 50 the hands left, 51 the places (fewest cards first), 52 each loser pays the bet to the winner
    private void endTienLen(Table t, int winner) {
        int[] amounts = new int[t.seats.length];
        int places = 2;
        for (int left = 0; left <= 13; left++) {
            for (int i = 0; i < t.seats.length; i++) {
                Seat p = t.seats[i];
                if (p != null && i != winner && p.hand.size() == left) {
                    Msg m = t.rt().i(p.id).b(left);
                    for (int k = 0; k < left; k++) {
                        m.b(((Integer) p.hand.elementAt(k)).intValue());
                    }
                    send(t, 50, m);
                    amounts[i] = -t.bet;
                    amounts[winner] += t.bet;
                    send(t, 51, t.rt().i(p.id).b(places++).i(-t.bet).i(2));
                }
            }
        }
        send(t, 51, t.rt().i(t.seats[winner].id).b(1).i(amounts[winner]).i(10));
        pay(t, amounts);
        endRound(t);
    }

    // ---- Phỏm

    private boolean phom(Table t, int s, int command, DataInputStream in) throws IOException {
        Seat me = t.seats[s];
        if (t.turn != s) {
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
                me.client.send(63, t.rt().b(card));
                Msg m = t.rt().i(me.id).z(false).b(t.deck.size());
                for (int i = 0; i < t.seats.length; i++) {
                    if (i != s && t.seats[i] != null && t.seats[i].client != null) {
                        t.seats[i].client.send(64, m);
                    }
                }
                return true;
            }
            case 64: {
                if (t.lastDiscard >= 0 && take(t.seats[t.lastSeat].discards, t.lastDiscard)) {
                    me.laid.addElement(Integer.valueOf(t.lastDiscard));
                    send(t, 64, t.rt().i(me.id).z(true).b(t.lastDiscard).b(t.deck.size()));
                    t.lastDiscard = -1;
                }
                return true;
            }
            case 21:
                discard(t, s, in.readByte());
                keepTurns(t);
                return true;
            case 65: {
                Msg cards = new Msg();
                int n = 0;
                while (in.available() > 0) {
                    int card = in.readByte();
                    if (card >= 0 && n < 12 && take(me.hand, card)) {
                        me.laid.addElement(Integer.valueOf(card));
                        cards.b(card);
                        n++;
                    }
                }
                send(t, 65, t.rt().i(me.id).z(n > 0).z(me.hand.isEmpty()).i(0).i(0).i(0).i(0).raw(cards.bytes()));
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
                    me.client.send(67, t.rt().z(false));
                }
                return true;
            }
            case 68:
                me.client.send(68, t.rt().b(1));
                endPhom(t, s);
                return true;
            case 49:
                t.turn = next(t, s);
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

    private static int points(Vector hand) {
        int sum = 0;
        for (int k = 0; k < hand.size(); k++) {
            int r = ((Integer) hand.elementAt(k)).intValue() / 4;
            sum += r <= 7 ? r + 3 : r <= 10 ? r + 3 : r - 10;
        }
        return sum;
    }

    // 51 the points and the hands left, 69 the winner (fewest points, or who claimed), 52 the bets
    private void endPhom(Table t, int winner) {
        int[] totals = new int[4];
        boolean claimed = winner >= 0;
        for (int i = 0; i < t.seats.length; i++) {
            if (t.seats[i] != null) {
                totals[i] = points(t.seats[i].hand);
                if (!claimed && (winner < 0 || totals[i] < totals[winner])) {
                    winner = i;
                }
            }
        }
        Msg m = t.rt().i(0).i(0).i(0).i(0);
        for (int i = 0; i < 4; i++) {
            m.i(totals[i]);
        }
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                m.b(-1);
            }
            Vector hand = i < t.seats.length && t.seats[i] != null ? t.seats[i].hand : new Vector();
            for (int k = 0; k < hand.size(); k++) {
                m.b(((Integer) hand.elementAt(k)).intValue());
            }
        }
        send(t, 51, m);
        int[] amounts = new int[t.seats.length];
        Msg end = t.rt().i(t.seats[winner].id);
        for (int i = 0; i < 4; i++) {
            if (i < t.seats.length && t.seats[i] != null && i != winner) {
                amounts[i] = -t.bet;
                amounts[winner] += t.bet;
            }
        }
        for (int i = 0; i < 4; i++) {
            end.i(i < amounts.length ? amounts[i] : 0);
        }
        send(t, 69, end);
        pay(t, amounts);
        endRound(t);
    }

    // 62 the table: turn seat, deck, last discard, the last 3 discards and 4 laid cards a seat
    private void restore(Table t, int s) {
        Seat me = t.seats[s];
        Msg m = t.rt().b(t.turn).i(t.deck.size()).i(t.lastSeat >= 0 ? t.seats[t.lastSeat].id : -1).i(t.lastDiscard);
        for (int i = 0; i < 4; i++) {
            Vector d = i < t.seats.length && t.seats[i] != null ? t.seats[i].discards : new Vector();
            int from = Math.max(0, d.size() - 3);
            for (int k = from; k < d.size(); k++) {
                m.b(((Integer) d.elementAt(k)).intValue());
            }
            if (d.size() - from < 3) {
                m.b(-1);
            }
        }
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                m.b(-1);
            }
            Vector l = i < t.seats.length && t.seats[i] != null ? t.seats[i].laid : new Vector();
            for (int k = Math.max(0, l.size() - 4); k < l.size(); k++) {
                m.b(((Integer) l.elementAt(k)).intValue());
            }
        }
        me.client.send(62, m);
    }

    // ---- board games

    private boolean board(Table t, int s, int command, DataInputStream in) throws IOException {
        Seat me = t.seats[s];
        int other = next(t, s);
        switch (command) {
            case 21: {
                if (t.turn != s) {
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
                endBoard(t, s);
                return true;
            }
            case 24: {
                boolean yes = in.readBoolean();
                Seat asker = t.offer;
                if (asker != null && asker != me) {
                    t.offer = null;
                    if (yes) {
                        send(t, 25, t.rt());
                        endBoard(t, -1);
                    } else if (asker.client != null) {
                        asker.client.send(26, t.rt());
                    }
                } else if (yes) {
                    Seat o = t.seats[other];
                    if (o.client != null) {
                        t.offer = me;
                        o.client.send(24, t.rt());
                    } else if (botAcceptsDraw) {
                        send(t, 25, t.rt());
                        endBoard(t, -1);
                    } else {
                        me.client.send(26, t.rt());
                    }
                }
                return true;
            }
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
        int[] amounts = new int[t.seats.length];
        for (int i = 0; i < t.seats.length; i++) {
            Seat p = t.seats[i];
            if (p != null) {
                int outcome = winner < 0 ? 0 : i == winner ? 1 : -1;
                amounts[i] = outcome * t.bet;
                int exp = outcome == 1 ? 10 : outcome == 0 ? 5 : 2;
                if (p.player != null) {
                    p.player.exp += exp;
                }
                m.b(outcome).i(p.id).i(exp).i(amounts[i]);
            }
        }
        send(t, 37, m);
        pay(t, amounts);
        endRound(t);
    }

    // ---- console

    public synchronized boolean console(ServerStub server, String line) {
        String word = line.indexOf(' ') < 0 ? line : line.substring(0, line.indexOf(' '));
        String rest = line.substring(word.length()).trim();
        String[] words = {"kick", "draw", "drawok", "timeout", "say", "tip", "join", "leave", "cancel", "bet"};
        int w = 0;
        while (w < words.length && !words[w].equals(word)) {
            w++;
        }
        if (w == words.length || (w == 0 && rest.length() > 0)) {
            return false;
        }
        if (w == 2) {
            botAcceptsDraw = !botAcceptsDraw;
            System.out.println("the bot " + (botAcceptsDraw ? "accepts" : "refuses") + " draws");
            return true;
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

    private Seat someBot(Table t) {
        for (int i = 0; i < t.seats.length; i++) {
            if (t.seats[i] != null && t.seats[i].player == null) {
                return t.seats[i];
            }
        }
        return null;
    }

    private boolean push(Table t, int w, String rest) {
        Seat b = someBot(t);
        switch (w) {
            case 0: // every player at the table is kicked
                for (int i = 0; i < t.seats.length; i++) {
                    if (t.seats[i] != null && t.seats[i].client != null) {
                        StubClient c = t.seats[i].client;
                        send(t, 11, t.rt().i(t.seats[i].id));
                        leaveTable(c);
                    }
                }
                return true;
            case 1:
                if (t.game < 2 || !t.playing || b == null) {
                    return false;
                }
                t.offer = b;
                send(t, 24, t.rt());
                return true;
            case 3:
                if (t.game < 2 || !t.playing) {
                    return false;
                }
                send(t, 23, t.rt().i(t.seats[t.turn].id));
                endBoard(t, next(t, t.turn));
                return true;
            case 4:
                if (b == null) {
                    return false;
                }
                send(t, 9, t.rt().i(b.id).u(rest));
                return true;
            case 5:
                if (t.game != 0) {
                    return false;
                }
                send(t, 54, t.rt().u(rest));
                return true;
            case 6: {
                int i = freeSeat(t);
                if (i < 0 || t.playing) {
                    return false;
                }
                Seat first = null;
                for (int k = 0; first == null && k < t.seats.length; k++) {
                    first = t.seats[k];
                }
                Seat b2 = bot(first.cards);
                seat(t, i, b2);
                send(t, 16, new Msg().i(b2.id).z(true));
                return true;
            }
            case 7:
                if (b == null || t.playing) {
                    return false;
                }
                t.seats[seatOf(t, b.id)] = null;
                send(t, 14, new Msg().i(b.id).i(t.owner));
                return true;
            case 8:
                if (t.game > 1 || !t.playing) {
                    return false;
                }
                if (t.game == 1) {
                    send(t, 70, t.rt().i(0));
                }
                endRound(t);
                return true;
            case 9: {
                int amount;
                try {
                    amount = Integer.parseInt(rest);
                } catch (NumberFormatException e) {
                    return false;
                }
                int[] amounts = new int[t.seats.length];
                for (int i = 0; i < t.seats.length; i++) {
                    if (t.seats[i] != null && t.seats[i].client != null) {
                        amounts[i] = amount;
                    }
                }
                pay(t, amounts, "Thưởng");
                return true;
            }
        }
        return false;
    }
}
