// Part of the game-server stand-in (stubs/): the clothing shop, gifts, transfers and the player menu (state 8).
// Prices are WorldAnswers' catalog (-16); balances are the player's money {xu, farm xu, lượng}. Per player it keeps
// the mode (who may send him friend requests and gifts) and a history of purchases and gifts.
// Requests and what they get:
//   -24 buy(item, currency 1 xu / 2 lượng)  -> -24 (item, -price, currency), the item worn; short of money -> -24 (-1)
//   -68 item(type, id): 1 buy in xu         -> -24 as above;  2 throw away -> -9
//    58 give(player, item, currency)         -> -33 and -9 to the giver; the item worn by the player: -47 and -9 to him
//    59 gift(player, id): 0 flower 10.000 xu, 102 heart 2.000 xu, else a catalog item; player -1 = for oneself
//                                            -> -33 and -9; -9 to the player
//   -38 choice(n): 4..7 the mode, else the looks (A B C D as digits) -> -9
//   -21 friend request(id) to a player whose mode refuses them -> -19 (id, name, false); else MessageAnswers relays it
//    85 ranking                              -> -81 "Xếp hạng"
//    54 history(from, count, 0)              -> -81 "Lịch sử"
// Console: "friend <name>" sends every player online a friend request (-21) from that name.
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class ShopAnswers implements StubArea {
    private static final String[] MODES = {"Nhận tất cả", "Không nhận kết bạn", "Không nhận quà", "Không nhận gì"};
    private static final int FLOWER = 0, HEART = 102;

    private final Hashtable modes = new Hashtable(); // Integer player id -> Integer mode (4..7)
    private final Hashtable history = new Hashtable(); // Integer player id -> Vector of String, newest first
    private int nextStranger = 90000;

    public boolean answer(StubClient c, int command, DataInputStream in) throws IOException {
        if (c.player == null || c.state == 10) {
            return false;
        }
        StubPlayer p = c.player;
        switch (command) {
            case -24: {
                int id = in.readShort();
                buy(c, id, in.readByte());
                return true;
            }
            case -68: {
                int type = in.readByte();
                int id = in.readInt();
                if (type == 1) {
                    buy(c, id, 1);
                } else {
                    p.cards.removeElement(Short.valueOf((short) id));
                    log(p, "Bỏ " + name(id));
                    c.send(-9, new Msg().u("Bạn đã bỏ " + name(id) + "."));
                }
                return true;
            }
            case 58: {
                StubPlayer to = (StubPlayer) c.server.players.get(Integer.valueOf(in.readInt()));
                int id = in.readShort();
                int currency = in.readByte();
                int price = WorldAnswers.price(id, currency - 1);
                if (to == null || price <= 0) {
                    c.send(-9, new Msg().u("Không tặng được món này."));
                } else if (refuses(to, 6)) {
                    c.send(-9, new Msg().u(to.name + " không nhận quà."));
                } else if (pay(c, price, currency)) {
                    wear(to, id);
                    log(p, "Tặng " + name(id) + " cho " + to.name);
                    log(to, "Nhận " + name(id) + " từ " + p.name);
                    c.send(-9, new Msg().u("Bạn đã tặng " + name(id) + " cho " + to.name + "."));
                    StubClient other = c.server.clientOf(to.id);
                    if (other != null) {
                        Msg cards = new Msg().s(to.cards.size());
                        for (int i = 0; i < to.cards.size(); i++) {
                            int card = ((Short) to.cards.elementAt(i)).shortValue();
                            cards.s(card).b(1).u(name(card));
                        }
                        other.send(-47, cards);
                        other.send(-9, new Msg().u(p.name + " tặng bạn " + name(id) + "."));
                    }
                }
                return true;
            }
            case 59: {
                int toId = in.readInt();
                int id = in.readShort();
                StubPlayer to = toId == -1 ? p : (StubPlayer) c.server.players.get(Integer.valueOf(toId));
                String what = id == FLOWER ? "hoa rơi" : id == HEART ? "trái tim" : name(id);
                int price = id == FLOWER ? 10000 : id == HEART ? 2000 : WorldAnswers.price(id, 0);
                if (to == null || price <= 0) {
                    c.send(-9, new Msg().u("Không có món quà này."));
                } else if (to != p && refuses(to, 6)) {
                    c.send(-9, new Msg().u(to.name + " không nhận quà."));
                } else if (pay(c, price, 1)) {
                    if (to == p) {
                        log(p, "Mua " + what);
                        c.send(-9, new Msg().u("Bạn đã mua " + what + "."));
                    } else {
                        log(p, "Tặng " + what + " cho " + to.name);
                        log(to, "Nhận " + what + " từ " + p.name);
                        c.send(-9, new Msg().u("Bạn đã tặng " + what + " cho " + to.name + "."));
                        StubClient other = c.server.clientOf(to.id);
                        if (other != null) {
                            other.send(-9, new Msg().u(p.name + " tặng bạn " + what + "."));
                        }
                    }
                }
                return true;
            }
            case -38: {
                int n = in.readShort();
                if (n >= 4 && n <= 7) {
                    modes.put(Integer.valueOf(p.id), Integer.valueOf(n));
                    c.send(-9, new Msg().u("Chế độ: " + MODES[n - 4] + "."));
                } else {
                    c.send(-9, new Msg().u("Đã lưu kiểu dáng " + n / 1000 + "-" + n / 100 % 10 + "-" + n / 10 % 10 + "-" + n % 10 + "."));
                }
                return true;
            }
            case -21: {
                StubPlayer to = (StubPlayer) c.server.players.get(Integer.valueOf(in.readInt()));
                if (to != null && refuses(to, 5)) {
                    c.send(-19, new Msg().i(to.id).u(to.name).z(false));
                    return true;
                }
                return false;
            }
            case 85: {
                Vector order = new Vector();
                for (Enumeration e = c.server.players.elements(); e.hasMoreElements();) {
                    StubPlayer q = (StubPlayer) e.nextElement();
                    int at = 0;
                    while (at < order.size() && worth((StubPlayer) order.elementAt(at)) >= worth(q)) {
                        at++;
                    }
                    order.insertElementAt(q, at);
                }
                Msg page = new Msg();
                for (int i = 0; i < order.size(); i++) {
                    StubPlayer q = (StubPlayer) order.elementAt(i);
                    page.u((i + 1) + ". " + q.name + " - cấp " + q.level + " - " + q.money[0] + " xu");
                }
                c.send(-81, new Msg().u("Xếp hạng").raw(page.bytes()));
                return true;
            }
            case 54: {
                int from = in.readShort();
                int count = in.readShort();
                Vector lines = lines(p);
                Msg page = new Msg();
                for (int i = from; i < from + count && i < lines.size(); i++) {
                    page.u((String) lines.elementAt(i));
                }
                if (lines.size() == 0) {
                    page.u("Chưa có giao dịch nào.");
                }
                c.send(-81, new Msg().u("Lịch sử").raw(page.bytes()));
                return true;
            }
        }
        return false;
    }

    public boolean console(ServerStub s, String line) {
        if (!line.startsWith("friend ")) {
            return false;
        }
        String name = line.substring(7).trim();
        StubPlayer from = s.playerByName(name);
        int id = from != null ? from.id : nextStranger++;
        for (int i = 0; i < s.clients().size(); i++) {
            StubClient c = (StubClient) s.clients().elementAt(i);
            if (c.player != null && c.player != from && !refuses(c.player, 5)) {
                c.send(-21, new Msg().i(id).u(name));
            }
        }
        return true;
    }

    // -24: the item worn and paid, or -1
    private void buy(StubClient c, int id, int currency) {
        int price = WorldAnswers.price(id, currency - 1);
        int[] money = c.player.money;
        if (price <= 0 || slot(id) == Integer.MIN_VALUE || money[currency == 1 ? 0 : 2] < price) {
            c.send(-24, new Msg().s(-1));
            return;
        }
        money[currency == 1 ? 0 : 2] -= price;
        wear(c.player, id);
        log(c.player, "Mua " + name(id) + " (" + price + (currency == 1 ? " xu)" : " lượng)"));
        c.send(-24, new Msg().s(id).i(-price).b(currency));
    }

    // takes the price (currency 1 xu, 2 lượng) and sends -33; false and -9 when short
    private static boolean pay(StubClient c, int price, int currency) {
        int[] money = c.player.money;
        if (money[currency == 1 ? 0 : 2] < price) {
            c.send(-9, new Msg().u("Bạn không đủ tiền."));
            return false;
        }
        money[currency == 1 ? 0 : 2] -= price;
        c.send(-33, new Msg().i(-price).b(currency));
        return true;
    }

    // puts the item on in place of the one worn in its slot
    private static void wear(StubPlayer p, int id) {
        int slot = slot(id);
        for (int i = p.cards.size() - 1; i >= 0; i--) {
            if (slot(((Short) p.cards.elementAt(i)).shortValue()) == slot) {
                p.cards.removeElementAt(i);
            }
        }
        p.cards.addElement(Short.valueOf((short) id));
    }

    private boolean refuses(StubPlayer p, int mode) {
        Integer m = (Integer) modes.get(Integer.valueOf(p.id));
        return m != null && (m.intValue() == mode || m.intValue() == 7);
    }

    private static int worth(StubPlayer p) {
        return p.level * 100000 + p.money[0];
    }

    private Vector lines(StubPlayer p) {
        Vector v = (Vector) history.get(Integer.valueOf(p.id));
        if (v == null) {
            v = new Vector();
            history.put(Integer.valueOf(p.id), v);
        }
        return v;
    }

    private void log(StubPlayer p, String text) {
        lines(p).insertElementAt(text, 0);
    }

    private static int base(int id) {
        int[][] variants = WorldAnswers.VARIANTS;
        for (int i = 0; i < variants.length; i++) {
            int[] v = variants[i];
            if (v[0] == id) {
                return v[1];
            }
        }
        return id;
    }

    // body slot of a catalog item, MIN_VALUE for none
    private static int slot(int id) {
        Object[][] clothes = WorldAnswers.CLOTHES;
        int b = base(id);
        return b >= 0 && b < clothes.length ? ((Integer) clothes[b][2]).intValue() : Integer.MIN_VALUE;
    }

    private static String name(int id) {
        Object[][] clothes = WorldAnswers.CLOTHES;
        int b = base(id);
        return b >= 0 && b < clothes.length ? (String) clothes[b][0] : "món " + id;
    }
}
