// Part of the game-server stand-in (stubs/): the world (states 8, 9, 11). Two world maps (1 "Phố", 2 "Công viên")
// joined by a bus, one atlas image drawn here, the clothing catalog, the map objects; it keeps each player's map and cell.
// Requests and what they get:
//   -11 routes                   -> -11 (bus 1 <-> 2; start map 1, stop column, road row)
//   -15 regions                  -> -15        -16 catalog     -> -16 (body 0, clothing 1..12, a gift 13)
//   -40 object kinds             -> -40        -41 objects     -> -41 (houses numbered)
//   -37 items                    -> -37        -14 map(id)     -> -14 (columns, rows, tiles; any id)
//   -80 image(id)                -> -80 (id 1000 the atlas, others a small square icon)
//    50 join map 1, 2, shop 57-59, house 21 -> 50 (where the player stands, the others there: players off the
//                                   rooms and farm, and Lan; the items lying there); another map: he leaves this one
//   -66 step(map, cell)          -> kept; the others there get -66: his id, then the players list of 50 with him
//                                   alone; when he leaves the map (or the game), with none
//   -67 pick item(number)        -> -33 (its xu), the item gone
//   -65 enter house(number)      -> -1 11
//   -22 where is(id)             -> -22 (id, map, town, clock as at login); offline -> -22 (-1)
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;

import javax.imageio.ImageIO;

public final class WorldAnswers implements StubArea {
    static final int CELL = 24;
    private static final int ATLAS = 1000;
    private static final int STOP_COLUMN = 12;
    private static final int ROAD_ROW = 9;
    private static final int SPAWN_X = 5 * CELL + CELL / 2, SPAWN_Y = 6 * CELL + CELL / 2;
    // tiles: 0 ground, 1 water, 2 road, 3 house, 4 tree
    private static final String[][] MAPS = {{
        "444444444444444444444444444444",
        "400330000000000000000033000004",
        "400330000040000000400033000004",
        "400000000000000000000000000004",
        "400000110000000000000000000004",
        "400000110000000000000000000004",
        "400000000000000000000000000004",
        "400000000000000000000000000004",
        "000000000000000000000000000000",
        "222222222222222222222222222222",
        "444444444444444444444444444444",
        "444444444444444444444444444444"}, {
        "444444444444444444444444444444",
        "400000040000000000000400000004",
        "400400000001111111000000004004",
        "400000000001111111000004000004",
        "400004000001111111000000000004",
        "400000000000000000000400000004",
        "404000040000000000000000040004",
        "400000000000000000000000000004",
        "000000000000000000000000000000",
        "222222222222222222222222222222",
        "444444444444444444444444444444",
        "444444444444444444444444444444"}};
    // regions of the atlas: x, y, width, height
    private static final int[][] REGIONS = {
        {0, 0, 20, 44}, {24, 0, 18, 8}, {24, 10, 16, 15}, {44, 10, 12, 15}, {60, 0, 14, 4}, {76, 0, 18, 6},
        {96, 0, 12, 3}, {60, 10, 16, 15}, {80, 10, 14, 12}, {96, 10, 12, 15}, {110, 10, 16, 24},
        {0, 64, 48, 48}, {48, 64, 24, 40}, {72, 64, 8, 30}, {80, 64, 24, 10}};
    private static final int[] COLORS = {
        0xf0c8a0, 0x5a3418, 0xd03030, 0x3050a0, 0x402818, 0x2060c0, 0x101010, 0xf4f4f4, 0xe070a0, 0xb09060,
        0x9040c0, 0xc07040, 0x2f8a2f, 0x808080, 0x8a5a2a};
    // catalog: name, shop category, slot, gender (0 both, 1 nam, 2 nữ), level, price xu, price lượng, region,
    // offset x, offset y; ids 0..10 are Sprites (0 the body)
    static final Object[][] CLOTHES = {
        {"Cơ thể", 0, 0, 0, 0, 0, 0, 0, -10, -44},
        {"Tóc ngắn", 2, 30, 0, 1, 500, 0, 1, -9, -46},
        {"Áo thun", 1, 20, 0, 1, 800, 2, 2, -8, -30},
        {"Quần jean", 1, 10, 0, 1, 1000, 0, 3, -6, -15},
        {"Giày vải", 2, 40, 0, 1, 600, 0, 4, -7, -3},
        {"Mũ lưỡi trai", 2, 50, 0, 1, 1200, 3, 5, -9, -48},
        {"Kính râm", 2, 35, 0, 2, 900, 2, 6, -6, -38},
        {"Áo sơ mi", 1, 20, 0, 1, 2000, 5, 7, -8, -30},
        {"Váy hoa", 1, 10, 2, 2, 2500, 0, 8, -7, -15},
        {"Quần kaki", 1, 10, 1, 3, 3000, 8, 9, -6, -15},
        {"Áo đầm", 1, 20, 2, 3, 0, 10, 10, -8, -30}};
    // variants drawn with another item's art: id, base id, price xu, price lượng
    static final int[][] VARIANTS = {{11, 2, 900, 0}, {12, 3, 1100, 0}};
    // object kinds (-40, by index): name, region, offset x, offset y
    private static final Object[][] KINDS = {{"Nhà", 11, 0, -24}, {"Cây", 12, 0, -16}, {"Trạm xe buýt", 13, 8, -6}, {"Ghế", 14, 0, 10}};
    // objects: map, kind, column, row; a house's -41 byte is its number (map 21 is inside: its way out)
    private static final int[][] OBJECTS = {
        {1, 0, 3, 2}, {1, 0, 22, 2}, {1, 1, 10, 2}, {1, 1, 18, 2}, {1, 2, STOP_COLUMN, 8}, {1, 3, 14, 6},
        {2, 1, 7, 1}, {2, 1, 21, 1}, {2, 1, 3, 2}, {2, 1, 26, 2}, {2, 1, 23, 3}, {2, 1, 5, 4}, {2, 1, 21, 5},
        {2, 1, 2, 6}, {2, 1, 7, 6}, {2, 1, 25, 6}, {2, 2, STOP_COLUMN, 8}, {2, 3, 12, 5}, {21, 0, 5, 9}};
    // Lan, who stays on map 1, a player of the server's table: id, clothes
    static final int NPC = 99999;
    static final short[] NPC_CARDS = {1, 8, 10, 4};
    // items lying on the maps: map, icon id, number, column, row
    private final java.util.Vector items = new java.util.Vector(java.util.Arrays.asList(new int[][] {{1, 2, 1, 7, 7}, {2, 2, 2, 9, 7}}));

    private final Hashtable where = new Hashtable(); // Integer player id -> int[] {map, x, y}
    private byte[] atlas;

    // price of catalog item id: currency 0 xu, 1 lượng
    public static int price(int id, int currency) {
        for (int i = 0; i < VARIANTS.length; i++) {
            if (VARIANTS[i][0] == id) {
                return VARIANTS[i][2 + currency];
            }
        }
        if (id == CLOTHES.length + VARIANTS.length) {
            return currency == 0 ? 10000 : 0; // the gift "Hoa hồng"
        }
        return id >= 0 && id < CLOTHES.length ? ((Integer) CLOTHES[id][5 + currency]).intValue() : 0;
    }

    public boolean answer(StubClient c, int command, DataInputStream in) throws IOException {
        switch (command) {
            case -11:
                c.send(-11, new Msg().b(2).s(1).s(2).s(2).s(1).s(1).s(STOP_COLUMN).s(ROAD_ROW).s(0).s(0).b(0).i(0));
                return true;
            case -15: {
                Msg m = new Msg().s(REGIONS.length);
                for (int i = 0; i < REGIONS.length; i++) {
                    m.s(i).s(ATLAS).b(REGIONS[i][0]).b(REGIONS[i][1]).b(REGIONS[i][2]).b(REGIONS[i][3]);
                }
                c.send(-15, m);
                return true;
            }
            case -16:
                c.send(-16, catalog());
                return true;
            case -40: {
                Msg m = new Msg().s(KINDS.length);
                for (int i = 0; i < KINDS.length; i++) {
                    m.s(i).u((String) KINDS[i][0]).u("").s(((Integer) KINDS[i][1]).intValue()).s(0);
                    m.b(((Integer) KINDS[i][2]).intValue()).b(((Integer) KINDS[i][3]).intValue()).s(0x7fff).s(0).b(0).b(0);
                }
                c.send(-40, m);
                return true;
            }
            case -41: {
                Msg m = new Msg().s(OBJECTS.length);
                for (int i = 0; i < OBJECTS.length; i++) {
                    m.s(OBJECTS[i][0]).s(OBJECTS[i][1]).b(OBJECTS[i][1] == 0 ? i + 1 : 0).b(OBJECTS[i][2]).b(OBJECTS[i][3]);
                }
                c.send(-41, m);
                return true;
            }
            case -37:
                c.send(-37, new Msg().s(2).s(1).u("Hoa hồng").u("Tặng bạn bè").i(1000).b(1).s(0)
                        .s(2).u("Bánh kem").u("Mừng sinh nhật").i(2000).b(1).s(0));
                return true;
            case -14: {
                int id = in.readShort();
                String[] rows = id == 1 || id == 2 ? MAPS[id - 1] : field();
                Msg m = new Msg().s(id).s(1).s(2 + rows.length * rows[0].length()).b(rows[0].length()).b(rows.length);
                for (int r = 0; r < rows.length; r++) {
                    for (int k = 0; k < rows[r].length(); k++) {
                        m.b(rows[r].charAt(k) - '0');
                    }
                }
                c.send(-14, m);
                return true;
            }
            case -80: {
                int id = in.readShort();
                byte[] png = id == ATLAS ? atlas() : icon(id);
                c.send(-80, new Msg().s(id).s(png.length).raw(png));
                return true;
            }
            case 50: {
                int map = in.readByte();
                if (c.player == null) {
                    return false;
                }
                if (map != 1 && map != 2 && map != 21 && (map < 57 || map > 59)) {
                    tell(c, false);
                    return map == 0; // 0: his connection closed
                }
                join(c, map);
                return true;
            }
            case -66: {
                int map = in.readShort();
                int col = in.readByte();
                int row = in.readByte();
                int[] at = c.player != null ? (int[]) where.get(Integer.valueOf(c.player.id)) : null;
                if (at != null && at[0] == map) {
                    at[1] = col * CELL + CELL / 2;
                    at[2] = row * CELL + CELL / 2;
                    tell(c, true);
                }
                return true;
            }
            case -67: {
                int number = in.readInt();
                for (int i = 0; i < items.size(); i++) {
                    if (((int[]) items.elementAt(i))[2] == number) {
                        items.removeElementAt(i);
                        c.player.money[0] += 200;
                        c.send(-33, new Msg().i(200).b(1));
                    }
                }
                return true;
            }
            case -22: { // where is a player: his map (zone) and town (region), the clock as at login; offline -> -1
                int id = in.readInt();
                StubClient to = c.server.clientOf(id);
                int[] at = (int[]) where.get(Integer.valueOf(id));
                Integer town = to != null ? (Integer) LoginAnswers.townOf.get(to) : null;
                Calendar now = Calendar.getInstance();
                c.send(-22, to == null && id != NPC ? new Msg().i(-1) : new Msg().i(id).b(id == NPC ? 1 : at != null ? at[0] : 0)
                        .b(town != null ? town.intValue() : 0).b(0).b(now.get(Calendar.HOUR_OF_DAY))
                        .b(now.get(Calendar.DAY_OF_MONTH)).b(now.get(Calendar.MONTH) / 3).b(0));
                return true;
            }
            case -70: { // a special item put on or off: its slot, answered with the bonus it gives
                int slot = in.readInt();
                c.send(-70, new Msg().i(c.player.id).b(100 - (slot >= 0 ? 10 : 0)));
                return true;
            }
            case -65: // a house entered: state 11, where the client joins the inside (map 21)
                c.send(-1, new Msg().b(11));
                return true;
            case 57: {
                // no reply to this in the client and no later answer needs it: read whole
                in.readFully(new byte[in.available()]);
                return true;
            }
        }
        return false;
    }

    // an open field with a border of trees, for a map not drawn here
    private static String[] field() {
        String[] rows = new String[14];
        for (int r = 0; r < rows.length; r++) {
            rows[r] = r == 0 || r == rows.length - 1 ? "44444444444444444444" : "40000000000000000004";
        }
        return rows;
    }

    private Msg catalog() {
        Msg m = new Msg().s(CLOTHES.length + VARIANTS.length + 1);
        for (int id = 0; id < CLOTHES.length; id++) {
            Object[] k = CLOTHES[id];
            m.s(id).i(price(id, 0)).s(price(id, 1)).s(-1).u((String) k[0]).b(num(k[1])).b(num(k[2])).b(num(k[3])).b(num(k[4])).s(0);
            for (int f = 0; f < 15; f++) {
                m.s(num(k[7])).b(num(k[8])).b(num(k[9]));
            }
        }
        for (int i = 0; i < VARIANTS.length; i++) {
            m.s(VARIANTS[i][0]).i(VARIANTS[i][2]).s(VARIANTS[i][3]).s(VARIANTS[i][1]).s(0);
        }
        int gift = CLOTHES.length + VARIANTS.length;
        return m.s(gift).i(price(gift, 0)).s(price(gift, 1)).s(-2).u("Hoa hồng").b(3).s(0);
    }

    private static int num(Object o) {
        return ((Integer) o).intValue();
    }

    // 50: the map, where the player stands (his last cell there, else the start or the bus stop), who else is there
    private void join(StubClient c, int map) {
        Integer key = Integer.valueOf(c.player.id);
        int[] at = (int[]) where.get(key);
        if (at == null) {
            at = new int[] {map, SPAWN_X, SPAWN_Y};
        } else if (at[0] != map) {
            tell(c, false);
            at = at.length > 3 && at[3] == map ? new int[] {map, at[4], at[5]} // back from a shop or a house: where he was
                    : map > 2 ? new int[] {map, SPAWN_X, SPAWN_Y, at[0], at[1], at[2]}
                    : new int[] {map, STOP_COLUMN * CELL + CELL / 2, (ROAD_ROW - 1) * CELL + CELL / 2};
        }
        where.put(key, at);
        tell(c, true);
        Msg players = new Msg();
        int n = 0;
        for (int i = 0; i < c.server.clients().size(); i++) {
            StubClient other = (StubClient) c.server.clients().elementAt(i);
            int[] there = on(other, map, c);
            if (there != null) {
                player(players, other.player.id, other.player.name, other.player.cards, there[1], there[2]);
                n++;
            }
        }
        if (map == 1) {
            StubPlayer lan = (StubPlayer) c.server.players.get(Integer.valueOf(NPC));
            player(players, NPC, lan.name, lan.cards, 8 * CELL + CELL / 2, 6 * CELL + CELL / 2);
            n++;
        }
        Msg m = new Msg().b(map).b(0).s(at[1]).s(at[2]).b(n).raw(players.bytes());
        for (int i = 0; i < n; i++) {
            m.b(0);
        }
        for (int i = 0; i < n; i++) {
            m.b(100);
        }
        for (int i = 0; i < n; i++) {
            m.s(0);
        }
        Msg lying = new Msg();
        n = 0;
        for (int i = 0; i < items.size(); i++) {
            int[] t = (int[]) items.elementAt(i);
            if (t[0] == map) {
                lying.b(0).s(t[1]).i(t[2]).s(t[3] * CELL + CELL / 2).s(t[4] * CELL + CELL / 2);
                n++;
            }
        }
        c.send(50, m.b(n).raw(lying.bytes()));
    }

    // where another player than c stands when he is on that map (in the world or a shop), else null
    private int[] on(StubClient o, int map, StubClient c) {
        int[] there = o.player != null ? (int[]) where.get(Integer.valueOf(o.player.id)) : null;
        return o != c && o.state != 3 && o.state != 10 && there != null && there[0] == map ? there : null;
    }

    // -66 to the others on c's map: c there (the players list of 50 with him alone), or gone (none)
    private void tell(StubClient c, boolean there) {
        int[] at = (int[]) where.get(Integer.valueOf(c.player.id));
        if (at == null) {
            return;
        }
        Msg m = new Msg().i(c.player.id).b(there ? 1 : 0);
        if (there) {
            player(m, c.player.id, c.player.name, c.player.cards, at[1], at[2]);
            m.b(0).b(100).s(0);
        }
        m.b(0);
        for (int i = 0; i < c.server.clients().size(); i++) {
            StubClient o = (StubClient) c.server.clients().elementAt(i);
            if (on(o, at[0], c) != null) {
                o.send(-66, m);
            }
        }
    }

    private static void player(Msg m, int id, String name, java.util.Vector cards, int x, int y) {
        m.i(id).u(name).b(cards.size());
        for (int i = 0; i < cards.size(); i++) {
            m.s(((Short) cards.elementAt(i)).shortValue());
        }
        m.s(x).s(y).b(0);
    }

    // the atlas: a blank placeholder, each region a block of its colour
    private byte[] atlas() throws IOException {
        if (atlas == null) {
            BufferedImage img = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            for (int i = 0; i < REGIONS.length; i++) {
                int[] r = REGIONS[i];
                g.setColor(new Color(COLORS[i])); // a plain block per region: no art
                g.fillRect(r[0], r[1], r[2], r[3]);
            }
            g.dispose();
            atlas = png(img);
        }
        return atlas;
    }

    // a plain 16x16 icon in a colour of its id
    private static byte[] icon(int id) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((id * 37 % 360) / 360f, 0.7f, 0.9f)));
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        return png(img);
    }

    // a PNG of the image (the farm and message areas use it too)
    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public boolean console(ServerStub s, String line) {
        return false;
    }
}
