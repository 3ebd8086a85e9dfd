// Part of the game-server stand-in (stubs/): the town list, login and account requests.
// Requests (layouts as the client's GameRequestBase comment) and what they get:
//   -59 (also on connect)          -> -59 towns: int connection no., byte 0, names, load figures (base + online)
//   -52 town chosen                -> -52 town info; a full town (load >= 100) -> -53 type 0 instead (also at -4)
//    -4 login(user, password, town):
//        empty user -> -5; existing user: empty password -> -9, wrong password -> -10,
//        already online elsewhere -> -10 with retry (the other connection is dropped, so the retry gets in);
//        new user: empty password -> -54 offering the account with a made-up password (OK logs in with it),
//        name not 1-12 letters/digits -> -35 false, password under 4 characters -> -8;
//        else (a new name makes a new player, nam and nữ in turn) -> -4 player, then -1 state 8
//   -30 Game ID                    -> -30 offer (SMS text and number); a name already in use -> -30 not available
//    34 player info(id)            -> 34 (rounds won, lost, drawn and left as RoomAnswers kept them)
// Console: "kick <name>" drops that player's connection.
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Random;

public final class LoginAnswers implements StubArea {
    private static final String[] TOWNS = {"Hà Nội", "Hồ Chí Minh", "Đà Nẵng"};
    private static final int[] LOADS = {12, 57, 100};
    private static final String[] CARD_NAMES = {"", "Tóc ngắn", "Áo thun", "Quần jean", "Giày vải", "Mũ lưỡi trai", "Kính râm"};

    private final Hashtable passwords = new Hashtable(); // Integer id -> String
    static final Hashtable townOf = new Hashtable(); // StubClient -> Integer town index
    private final Random random = new Random();

    public boolean answer(StubClient c, int command, DataInputStream in) throws IOException {
        switch (command) {
            case -59:
                sendTowns(c);
                return true;
            case -52: {
                in.readInt();
                in.readByte();
                int town = in.readByte();
                townOf.put(c, Integer.valueOf(town));
                if (load(c.server, town) >= 100) {
                    c.send(-53, new Msg().b(0).u("Thành phố " + TOWNS[town] + " đã đầy, xin chọn thành phố khác."));
                } else {
                    c.send(-52, new Msg().u("Thành phố " + TOWNS[town] + ": " + online(c.server, town)
                            + " người đang chơi. Nhập tên và mật khẩu; tên mới sẽ được tạo tài khoản.").i(0));
                }
                return true;
            }
            case -4:
                login(c, in.readUTF().trim(), in.readUTF(), in.readByte());
                return true;
            case -30: {
                String gameId = in.readUTF();
                StubPlayer owner = c.server.playerByName(gameId);
                boolean free = owner == null || owner == c.player;
                c.send(-30, new Msg().u(gameId).z(free).u("AVT GID ").u("8785"));
                return true;
            }
            case 34: {
                StubPlayer p = (StubPlayer) c.server.players.get(Integer.valueOf(in.readInt()));
                if (p == null) {
                    c.send(34, new Msg().i(-1));
                } else {
                    c.send(34, new Msg().i(p.money[0]).u(p.name).i(p.money[0]).s(p.level).i(p.exp).i(p.record[0]).i(p.record[1]).i(p.record[2]).i(p.record[3]));
                }
                return true;
            }
        }
        return false;
    }

    private void login(StubClient c, String name, String password, int town) {
        StubPlayer p = c.server.playerByName(name);
        if (load(c.server, town) >= 100) {
            c.send(-53, new Msg().b(0).u("Thành phố " + TOWNS[town] + " đã đầy, xin chọn thành phố khác."));
        } else if (name.length() == 0) {
            c.send(-5, new Msg().u("Bạn chưa nhập tên tài khoản."));
        } else if (p != null && password.length() == 0) {
            c.send(-9, new Msg().u("Bạn chưa nhập mật khẩu."));
        } else if (p != null && !password.equals(passwords.get(Integer.valueOf(p.id)))) {
            c.send(-10, new Msg().u("Sai mật khẩu."));
        } else if (p != null && c.server.clientOf(p.id) != null) {
            c.server.clientOf(p.id).close();
            c.send(-10, new Msg().u("Tài khoản đang đăng nhập ở máy khác và đã bị ngắt. Đăng nhập lại?").z(true));
        } else if (p == null && password.length() == 0) {
            String offered = String.valueOf(1000 + random.nextInt(9000));
            c.send(-54, new Msg().u("Tài khoản " + name + " chưa có. Tạo tài khoản với mật khẩu " + offered + "?").u(offered).u(name));
        } else if (p == null && !validName(name)) {
            c.send(-35, new Msg().z(false));
        } else if (p == null && password.length() < 4) {
            c.send(-8, new Msg().u("Mật khẩu phải có ít nhất 4 ký tự."));
        } else {
            if (p == null) {
                p = new StubPlayer(passwords.size() + 1, name);
                p.gender = (byte) (2 - p.id % 2);
                p.cards.addElement(Short.valueOf((short) 1));
                p.cards.addElement(Short.valueOf((short) 2));
                p.cards.addElement(Short.valueOf((short) 3));
                c.server.players.put(Integer.valueOf(p.id), p);
                passwords.put(Integer.valueOf(p.id), password);
            }
            c.player = p;
            townOf.put(c, Integer.valueOf(town));
            sendPlayer(c, p);
            c.send(-36, new Msg().i(p.id).s(p.level));
            c.send(-1, new Msg().b(8));
            System.out.println("login: " + name + " in " + TOWNS[town]);
        }
    }

    // -4: the player, the clock, the towns
    private void sendPlayer(StubClient c, StubPlayer p) {
        Calendar now = Calendar.getInstance();
        Msg m = new Msg().i(p.id).b(p.cards.size());
        for (int i = 0; i < p.cards.size(); i++) {
            m.s(((Short) p.cards.elementAt(i)).shortValue());
        }
        m.b(p.gender).b(0).b(0).i(p.money[0]);
        m.b(0).b(now.get(Calendar.HOUR_OF_DAY)).b(now.get(Calendar.DAY_OF_MONTH)).b(now.get(Calendar.MONTH) / 3).b(0);
        m.i(p.money[2]).b(0);
        for (int i = 0; i < p.cards.size(); i++) {
            int id = ((Short) p.cards.elementAt(i)).shortValue();
            m.b(1).u(id < CARD_NAMES.length ? CARD_NAMES[id] : "Đồ " + id);
        }
        m.s(p.level);
        m.b(TOWNS.length);
        for (int i = 0; i < TOWNS.length; i++) {
            m.u(TOWNS[i]).s(load(c.server, i));
        }
        m.b(TOWNS.length);
        for (int i = 0; i < TOWNS.length; i++) {
            m.s(i).u(TOWNS[i]).s(load(c.server, i));
        }
        c.send(-4, m);
    }

    private void sendTowns(StubClient c) {
        Msg m = new Msg().i(c.server.clients().indexOf(c) + 1).b(0).b(TOWNS.length);
        for (int i = 0; i < TOWNS.length; i++) {
            m.u(TOWNS[i]);
        }
        for (int i = 0; i < TOWNS.length; i++) {
            m.s(load(c.server, i));
        }
        c.send(-59, m);
    }

    private int online(ServerStub s, int town) {
        int n = 0;
        for (int i = 0; i < s.clients().size(); i++) {
            StubClient c = (StubClient) s.clients().elementAt(i);
            if (c.player != null && Integer.valueOf(town).equals(townOf.get(c))) {
                n++;
            }
        }
        return n;
    }

    private int load(ServerStub s, int town) {
        return LOADS[town] + online(s, town);
    }

    private static boolean validName(String name) {
        if (name.length() > 12) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            if (!Character.isLetterOrDigit(name.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public boolean console(ServerStub s, String line) {
        if (!line.startsWith("kick ")) {
            return false;
        }
        StubPlayer p = s.playerByName(line.substring(5).trim());
        StubClient c = p != null ? s.clientOf(p.id) : null;
        if (c != null) {
            c.close();
        }
        System.out.println(c != null ? "kicked " + p.name : "not online");
        return true;
    }
}
