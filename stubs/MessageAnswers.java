// Part of the game-server stand-in (stubs/): chat, friends, menus, notices and other server messages.
// Requests and what they get:
//    55 chat(text)                      -> -6 (id, text, name) to every player online
//   -21 friend request(id)              -> -21 (my id, my name) to that player; offline -> -9
//   -19 friend answer(id, accept)       -> -19 (my id, my name, accept) to the asker; accepted: friends both ways
//   -78 list pick(owner, category, id)  -> -64 what item id gives
//   -77 option pick(owner, type, index) -> -9 the option picked
//    89 pick part(0, id)                -> 89 (1, parts picked, parts of the set); a part counts once
//    60 state(s), outside the farm      -> -1 s
//    84 answer(yes)                     -> (printed)
// Console (to every player online): chat <name> <text> | notice <title> | <body> | money <n> [luong] |
//   gameid <id> | history <title> | <line> | <line>... | ask <question> | image <title> | <url> |
//   gift <item> <days> <xu> <exp> | drop | options <title> | <a> | <b>... | list <title> | <a> | <b>...
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class MessageAnswers implements StubArea {
    private static final int PARTS = 5;

    private final Hashtable picked = new Hashtable(); // Integer player id -> Integer parts picked
    private final Vector dropped = new Vector(); // Integer ids of the parts no one has picked
    private String[] options = new String[0];
    private int dropId;

    public boolean answer(StubClient c, int command, DataInputStream in) throws IOException {
        if (c.player == null) {
            return false;
        }
        switch (command) {
            case 55:
                if (c.state == 10) {
                    return false;
                }
                toAll(c.server, -6, new Msg().i(c.player.id).u(in.readUTF()).u(c.player.name));
                return true;
            case -21: {
                StubClient to = c.server.clientOf(in.readInt());
                if (to == null) {
                    c.send(-9, new Msg().u("Người chơi này không trực tuyến."));
                } else {
                    to.send(-21, new Msg().i(c.player.id).u(c.player.name));
                }
                return true;
            }
            case -19: {
                Integer id = Integer.valueOf(in.readInt());
                StubPlayer asker = (StubPlayer) c.server.players.get(id);
                boolean accept = in.readBoolean();
                if (c.server.clientOf(id.intValue()) != null) {
                    c.server.clientOf(id.intValue()).send(-19, new Msg().i(c.player.id).u(c.player.name).z(accept));
                }
                if (accept && asker != null && !c.player.friends.contains(asker)) {
                    c.player.friends.addElement(asker);
                    asker.friends.addElement(c.player);
                }
                return true;
            }
            case -78: {
                int owner = in.readInt();
                in.readByte();
                short id = in.readShort();
                c.send(-64, new Msg().i(owner).s(id).b(1).b(1).s(id).b(-1));
                return true;
            }
            case -77: {
                in.readInt();
                in.readByte();
                int index = in.readByte();
                c.send(-9, new Msg().u("Bạn đã chọn: " + (index >= 0 && index < options.length ? options[index] : "" + index)));
                return true;
            }
            case 89: {
                in.readByte();
                Integer key = Integer.valueOf(c.player.id);
                int n = picked.containsKey(key) ? ((Integer) picked.get(key)).intValue() : 0;
                if (dropped.removeElement(Integer.valueOf(in.readInt()))) {
                    picked.put(key, Integer.valueOf(++n));
                }
                c.send(89, new Msg().b(1).i(n).i(PARTS));
                return true;
            }
            case 60: {
                if (c.state == 10) {
                    return false;
                }
                c.send(-1, new Msg().b(in.readByte()));
                return true;
            }
            case 84:
                System.out.println(c.player.name + " answered " + (in.readBoolean() ? "yes" : "no"));
                return true;
        }
        return false;
    }

    public boolean console(ServerStub s, String line) {
        try {
            return push(s, line);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private boolean push(ServerStub s, String line) {
        int sp = line.indexOf(' ');
        String word = sp < 0 ? line : line.substring(0, sp);
        String rest = sp < 0 ? "" : line.substring(sp + 1).trim();
        String[] parts = split(rest);
        if (word.equals("chat") && rest.indexOf(' ') > 0) {
            String name = rest.substring(0, rest.indexOf(' '));
            StubPlayer p = s.playerByName(name);
            toAll(s, -6, new Msg().i(p != null ? p.id : 0).u(rest.substring(name.length() + 1)).u(name));
        } else if (word.equals("notice") && parts.length >= 2) {
            toAll(s, -23, new Msg().u(parts[0]).u(parts[1]).u(parts.length > 2 ? parts[2] : ""));
        } else if (word.equals("money") && rest.length() > 0) {
            String[] a = rest.split(" ");
            int value = Integer.parseInt(a[0]);
            int target = a.length > 1 && a[1].equals("luong") ? 2 : 1;
            for (int i = 0; i < s.clients().size(); i++) {
                StubClient c = (StubClient) s.clients().elementAt(i);
                if (c.player != null) {
                    c.player.money[target == 1 ? 0 : 2] += value;
                    c.send(-33, new Msg().i(value).b(target));
                }
            }
        } else if (word.equals("gameid") && rest.length() > 0) {
            toAll(s, -30, new Msg().u(rest).z(true).u("AVT GID ").u("8785"));
        } else if (word.equals("history") && parts.length >= 2) {
            Msg page = new Msg();
            for (int i = 1; i < parts.length; i++) {
                page.u(parts[i]);
            }
            toAll(s, -81, new Msg().u(parts[0]).raw(page.bytes()));
        } else if (word.equals("ask") && rest.length() > 0) {
            toAll(s, -50, new Msg().u(rest).b(1));
        } else if (word.equals("image") && parts.length >= 1) {
            Msg m = new Msg().b(3);
            for (int i = 0; i < 3; i++) {
                byte[] png = png();
                m.s(i).s(png.length).raw(png);
            }
            toAll(s, -58, m.u(parts[0]).u(parts.length > 1 ? parts[1] : ""));
        } else if (word.equals("gift") && rest.split(" ").length == 4) {
            String[] a = rest.split(" ");
            toAll(s, -64, new Msg().i(0).s(Integer.parseInt(a[0])).b(3).b(1).s(Integer.parseInt(a[0])).b(Integer.parseInt(a[1]))
                    .b(2).i(Integer.parseInt(a[2])).b(3).i(Integer.parseInt(a[3])));
        } else if (word.equals("drop")) {
            dropped.addElement(Integer.valueOf(++dropId));
            toAll(s, 89, new Msg().b(0).b(0).s(1).i(1).i(dropId).s(6 * WorldAnswers.CELL + WorldAnswers.CELL / 2).s(6 * WorldAnswers.CELL + WorldAnswers.CELL / 2)); // on cell 6,6
        } else if (word.equals("options") && parts.length >= 2) {
            options = new String[parts.length - 1];
            Msg m = new Msg().i(0).b(0).u(parts[0]).b(options.length);
            for (int i = 0; i < options.length; i++) {
                options[i] = parts[i + 1];
                m.u(options[i]);
            }
            toAll(s, -77, m);
        } else if (word.equals("list") && parts.length >= 2) {
            Msg m = new Msg().b(0).i(0).b(0).u(parts[0]).s(parts.length - 1);
            for (int i = 1; i < parts.length; i++) {
                m.s(i).u(parts[i]);
            }
            toAll(s, -78, m);
        } else {
            return false;
        }
        return true;
    }

    private static String[] split(String text) {
        Vector v = new Vector();
        int start = 0;
        for (int bar = text.indexOf('|'); bar >= 0; bar = text.indexOf('|', start)) {
            v.addElement(text.substring(start, bar).trim());
            start = bar + 1;
        }
        if (text.trim().length() > 0) {
            v.addElement(text.substring(start).trim());
        }
        String[] a = new String[v.size()];
        v.copyInto(a);
        return a;
    }

    private static void toAll(ServerStub s, int command, Msg m) {
        for (int i = 0; i < s.clients().size(); i++) {
            StubClient c = (StubClient) s.clients().elementAt(i);
            if (c.player != null) {
                c.send(command, m);
            }
        }
    }

    // a blank placeholder image
    private static byte[] png() {
        try {
            return WorldAnswers.png(new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
