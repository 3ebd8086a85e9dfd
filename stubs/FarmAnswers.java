// Part of the game-server stand-in (stubs/): the farm (state 10). A farm per player, made on first use: plots
// (crop, planting time, fertility, picked, water, weeds, pests), animals, seeds, items, stock; balances are the
// player's money {xu, farm xu, lượng} (farm currency 1 = farm xu, 2 = lượng). Growth and prices come from the
// catalog sent as 56. The resident farmer Bác Nông (no login player) stands at the gate; his farm is ripe and has a dog.
// Requests and what they get:
//    50 go to map 25 (the farm gate)  -> -1 10 when not in state 10; else 50 (map 25, the players met there)
//    51 farm map                      -> 51 (plot areas, spots, size)         55 regions -> 55
//    54 image(id)                     -> 54 (a PNG, a plain block)            56 catalog -> 56
//    60 inventory                     -> 60; in state 10 60 state(s) -> -1 s
//    61 farm(id)                      -> 61 (plots, animals); unknown id -> 61 (-1); own farm short of farm xu -> 72 too
//    62 buy(id, qty, currency)        -> 62                                   63 sell stock -> 63 (earned, balance)
//    64 plant(farm, plot, seed)       -> 64 (seed -1 clears the plot)         65 use item -> 65
//    66 harvest(farm, plot)           -> 66; a steal: 66 (2 or 0), or 67 caught when he stole here before; 76 to the owner
//    69 land price(farm)              -> 69                                   70 buy land(farm, currency) -> 70 / -9
//    71 buy animal(kind, currency)    -> 71                                   72 answer(farm, type) -> 75 (type 1)
//    73 sell animal(farm, id)         -> 73                                   74 eggs/milk(farm, id) -> 74
//    77 farm chat(text)               -> 77 (id, text) to everyone on a farm
//   -18 friend list (any state)       -> -18 (the resident farmer, then the player's friends: id, name)
// Console: "farmask <name> <text>" asks that player a yes/no question (72); "farmsay <text>": the resident farmer
// says it to everyone on a farm (77).
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class FarmAnswers implements StubArea {
    // crops: name, grow minutes, wither minutes, price xu, price lượng, exp, sell price, colour
    private static final String[] CROPS = {"Cà rốt", "Bắp cải", "Cà chua", "Dưa hấu", "Ngô", "Lúa"};
    private static final int[][] CROP_DATA = {
        {2, 30, 10, 1, 1, 15, 0xff7a1a}, {4, 30, 20, 1, 2, 30, 0x9ad35a}, {6, 60, 30, 2, 3, 45, 0xe03020},
        {10, 60, 50, 3, 5, 80, 0x2a8a2a}, {3, 30, 15, 1, 2, 22, 0xf0d040}, {5, 60, 12, 1, 2, 20, 0xe8c870}};
    // items 101..110: price xu, price lượng
    private static final int[][] ITEM_PRICES = {{10, 1}, {15, 1}, {15, 1}, {20, 1}, {25, 1}, {25, 1}, {5, 1}, {8, 1}, {8, 1}, {6, 1}};
    // animals 50..53: name, description, price xu, price lượng, grow minutes, product price
    private static final String[] ANIMALS = {"Gà", "Bò", "Dê", "Chó"};
    private static final String[] ANIMAL_TEXT = {"Đẻ trứng", "Cho sữa", "Cho thịt", "Giữ nhà"};
    private static final int[][] ANIMAL_DATA = {{100, 2, 1, 8}, {600, 8, 1, 25}, {300, 4, 1, 15}, {400, 5, 1, 0}};
    // the farm map: plot areas (tiles), then name sign, egg nest, milk spot, two troughs, dog bowl (pixels)
    private static final int[][] SPOTS = {{2, 10}, {9, 10}, {16, 10}, {23, 10},
        {150, 226}, {470, 90}, {120, 130}, {200, 150}, {100, 150}, {700, 40}};
    private static final int COLUMNS = 36, ROWS = 14;
    private static final int GATE_X = 132, GATE_Y = 300;
    private static final int STEAL_LIMIT = 20;
    // the stand-in's own farmer (not a login player), whose farm can always be visited
    private static final int RESIDENT = 99000;
    private static final String RESIDENT_NAME = "Bác Nông";

    private final Hashtable farms = new Hashtable(); // Integer owner id -> Farm

    private static final class Plot {
        int crop = -1;
        long planted;
        int fertility = 100;
        int picked;
        boolean water, weeds, pests;
    }

    private static final class Animal {
        int type, id, energy = 80;
        long born, collected;
        boolean hungry, diarrhea, flu;
    }

    private static final class Farm {
        int owner;
        Vector plots = new Vector();
        Vector animals = new Vector();
        Hashtable stock = new Hashtable(); // Integer id -> Integer qty: seeds < 50, goods 50..100, items > 100
        Vector thieves = new Vector(); // who stole here and was not caught since
        int nextAnimal = 1;
    }

    public boolean answer(StubClient c, int command, DataInputStream in) throws IOException {
        if (c.player == null) {
            return false;
        }
        if (command == 50) {
            return gate(c, in);
        }
        if (command == -18) {
            Msg m = new Msg().b(c.player.friends.size() + 1).i(RESIDENT).u(RESIDENT_NAME);
            for (int i = 0; i < c.player.friends.size(); i++) {
                StubPlayer p = (StubPlayer) c.player.friends.elementAt(i);
                m.i(p.id).u(p.name);
            }
            c.send(-18, m);
            return true;
        }
        if (c.state != 10) {
            return false;
        }
        Farm mine = farmOf(c.player.id);
        switch (command) {
            case 51: {
                Msg m = new Msg().b(SPOTS.length);
                for (int i = 0; i < SPOTS.length; i++) {
                    m.s(SPOTS[i][0]).s(SPOTS[i][1]);
                }
                c.send(51, m.i(COLUMNS).i(ROWS));
                return true;
            }
            case 54: {
                int id = in.readShort();
                byte[] png = cropImage(id);
                c.send(54, new Msg().s(id).s(0).s(png.length).raw(png));
                return true;
            }
            case 55: {
                // crop c, stage s: region c * 8 + s, 16 x 20 at (s * 16, 0) of image c
                Msg m = new Msg().s(CROPS.length * 8);
                for (int i = 0; i < CROPS.length * 8; i++) {
                    m.s(i).s(i / 8).b(16).b(20).b(i % 8 * 16).b(0);
                }
                c.send(55, m);
                return true;
            }
            case 56:
                c.send(56, catalog());
                return true;
            case 60: {
                if (in.available() > 0) {
                    int state = in.readByte();
                    if (state != c.state) {
                        c.send(-1, new Msg().b(state));
                    }
                    return true;
                }
                sendInventory(c, mine);
                return true;
            }
            case 61: {
                int id = in.readInt();
                Farm farm = id == RESIDENT || c.server.players.get(Integer.valueOf(id)) != null ? farmOf(id) : null;
                if (farm == null) {
                    c.send(61, new Msg().i(-1));
                    return true;
                }
                c.send(61, farmState(farm));
                if (farm == mine && c.player.money[1] < 100 && c.player.money[0] >= 500) {
                    c.send(72, new Msg().b(1).u("Xu nông trại sắp hết. Chuyển 500 xu sang xu nông trại?"));
                }
                return true;
            }
            case 62: {
                int id = in.readByte();
                int qty = in.readByte();
                int currency = in.readByte();
                int price = id < 50 ? cropPrice(id, currency) : ITEM_PRICES[id - 101][currency - 1];
                if (qty > 0 && pay(c.player, currency, price * qty)) {
                    add(mine, id, qty);
                } else {
                    qty = 0;
                }
                c.send(62, new Msg().b(id).b(qty).i(c.player.money[currency]).b(currency));
                return true;
            }
            case 63: {
                in.readShort();
                // all the stock is sold: harvested crops (1000 + crop) and eggs, milk (50..99)
                int earned = 0;
                Vector sold = new Vector();
                for (Enumeration e = mine.stock.keys(); e.hasMoreElements();) {
                    Integer id = (Integer) e.nextElement();
                    if (id.intValue() >= 1000 || id.intValue() >= 50 && id.intValue() < 100) {
                        sold.addElement(id);
                    }
                }
                for (int i = 0; i < sold.size(); i++) {
                    int id = ((Integer) sold.elementAt(i)).intValue();
                    earned += count(mine, id) * (id >= 1000 ? CROP_DATA[id - 1000][5] : ANIMAL_DATA[id - 50][3]);
                    mine.stock.remove(sold.elementAt(i));
                }
                c.player.money[1] += earned;
                c.send(63, new Msg().i(earned).i(c.player.money[1]));
                return true;
            }
            case 64: {
                int farmId = in.readInt();
                int index = in.readByte();
                int seed = in.readByte();
                Farm farm = farmOf(farmId);
                Plot plot = index >= 0 && index < farm.plots.size() ? (Plot) farm.plots.elementAt(index) : null;
                if (plot != null && farm == mine && seed == -1) {
                    plot.crop = -1;
                } else if (plot != null && farm == mine && plot.crop == -1 && count(mine, seed) > 0) {
                    add(mine, seed, -1);
                    plot.crop = seed;
                    plot.planted = System.currentTimeMillis();
                    plot.fertility = 100;
                    plot.picked = 0;
                    plot.water = plot.weeds = plot.pests = false;
                } else {
                    seed = -1;
                }
                c.send(64, new Msg().i(farmId).b(index).b(seed));
                return true;
            }
            case 65:
                useItem(c, mine, farmOf(in.readInt()), in.readByte(), in.readByte() & 0xff);
                return true;
            case 66:
                harvest(c, mine, farmOf(in.readInt()), in.readByte());
                return true;
            case 69: {
                Farm farm = farmOf(in.readInt());
                c.send(69, new Msg().u(farm == mine ? "Mở thêm ô đất với giá " + landPrice(mine) + " xu hoặc 2 lượng?"
                        : "Đây không phải nông trại của bạn."));
                return true;
            }
            case 70: {
                int farmId = in.readInt();
                int currency = in.readByte();
                if (farmId != c.player.id || mine.plots.size() >= 48 || !pay(c.player, currency, currency == 2 ? 2 : landPrice(mine))) {
                    c.send(-9, new Msg().u("Không mua được ô đất."));
                    return true;
                }
                mine.plots.addElement(new Plot());
                c.send(70, new Msg().i(farmId).i(c.player.money[currency]).b(currency));
                return true;
            }
            case 71: {
                int kind = in.readByte();
                int currency = in.readByte();
                if (kind >= 50 && kind <= 53 && pay(c.player, currency, ANIMAL_DATA[kind - 50][currency - 1])) {
                    Animal a = animal(mine, kind, 0);
                    a.born = System.currentTimeMillis();
                }
                c.send(71, new Msg().b(kind).i(c.player.money[currency]).b(currency));
                return true;
            }
            case 72: {
                in.readInt();
                int type = in.readByte();
                if (type == 1 && c.player.money[0] >= 500) {
                    c.player.money[0] -= 500;
                    c.player.money[1] += 500;
                    c.send(75, new Msg().i(c.player.money[0]).i(c.player.money[1]));
                } else {
                    System.out.println(c.player.name + " answered farm question " + type);
                }
                return true;
            }
            case 73: {
                int farmId = in.readInt();
                int id = in.readByte();
                Animal a = findAnimal(mine, id);
                if (farmId == c.player.id && a != null) {
                    mine.animals.removeElement(a);
                    c.player.money[1] += ANIMAL_DATA[a.type - 50][0] / 2;
                    c.send(73, new Msg().i(farmId).b(id).i(c.player.money[1]));
                }
                return true;
            }
            case 74: {
                Farm farm = farmOf(in.readInt());
                int id = in.readByte();
                Animal a = findAnimal(farm, id);
                int n = a != null ? products(a) : 0;
                if (farm != mine) {
                    n = n > 0 ? 1 : 0;
                }
                if (a != null && n > 0) {
                    a.collected = System.currentTimeMillis();
                    add(mine, a.type, n);
                }
                c.send(74, new Msg().b(id).s(n));
                return true;
            }
            case 77: {
                String text = in.readUTF();
                for (int i = 0; i < c.server.clients().size(); i++) {
                    StubClient to = (StubClient) c.server.clients().elementAt(i);
                    if (to.state == 10) {
                        to.send(77, new Msg().i(c.player.id).u(text));
                    }
                }
                return true;
            }
        }
        return false;
    }

    // 50 for map 25: from outside the farm the state changes first; on the farm the gate is joined
    private boolean gate(StubClient c, DataInputStream in) throws IOException {
        int map = in.readByte();
        if (map != 25) {
            return false;
        }
        if (c.state != 10) {
            c.send(-1, new Msg().b(10));
            return true;
        }
        Vector others = new Vector();
        StubPlayer resident = new StubPlayer(RESIDENT, RESIDENT_NAME);
        resident.cards.addElement(Short.valueOf((short) 1));
        others.addElement(resident);
        for (Enumeration e = c.server.players.elements(); e.hasMoreElements();) {
            StubPlayer p = (StubPlayer) e.nextElement();
            if (p != c.player) {
                others.addElement(p);
            }
        }
        Msg m = new Msg().b(25).b(0).s(GATE_X).s(GATE_Y).b(others.size());
        for (int i = 0; i < others.size(); i++) {
            StubPlayer p = (StubPlayer) others.elementAt(i);
            m.i(p.id).u(p.name).b(p.cards.size());
            for (int k = 0; k < p.cards.size(); k++) {
                m.s(((Short) p.cards.elementAt(k)).shortValue());
            }
            m.s(GATE_X - 60 + 40 * i).s(GATE_Y - 30).b(0);
        }
        for (int i = 0; i < others.size(); i++) {
            m.b(0);
        }
        for (int i = 0; i < others.size(); i++) {
            m.b(100);
        }
        for (int i = 0; i < others.size(); i++) {
            m.s(0);
        }
        c.send(50, m.b(0));
        return true;
    }

    private Farm farmOf(int owner) {
        Farm farm = (Farm) farms.get(Integer.valueOf(owner));
        if (farm == null) {
            farm = newFarm(owner, owner == RESIDENT);
            farms.put(Integer.valueOf(owner), farm);
        }
        return farm;
    }

    // a new farm: some plots at several stages, a few animals, a stock of seeds and items
    private Farm newFarm(int owner, boolean resident) {
        Farm f = new Farm();
        f.owner = owner;
        long now = System.currentTimeMillis();
        int plots = resident ? 12 : 8;
        for (int i = 0; i < plots; i++) {
            Plot p = new Plot();
            if (resident || i < 5) {
                p.crop = i % CROPS.length;
                // ripe on the resident's farm; on a new farm: ripe, half grown, just planted, needy
                int minutes = resident || i == 0 ? CROP_DATA[p.crop][0] + 1 : i == 1 ? CROP_DATA[p.crop][0] / 2 : 0;
                p.planted = now - minutes * 60000L;
                p.water = i == 2;
                p.weeds = i == 3;
                p.pests = i == 3;
                p.fertility = i == 4 ? 60 : 100;
            }
            f.plots.addElement(p);
        }
        Animal hen = animal(f, 50, 60);
        hen.collected = now - 10 * 60000L;
        animal(f, 50, 60).hungry = true;
        animal(f, 50, 10).energy = 15;
        Animal cow = animal(f, 51, 60);
        cow.collected = now - 10 * 60000L;
        cow.diarrhea = !resident;
        cow.hungry = true;
        animal(f, 53, 60).hungry = true;
        add(f, 0, 5);
        add(f, 2, 3);
        int[] items = {101, 3, 102, 2, 103, 2, 104, 1, 105, 1, 107, 10, 108, 2, 110, 2};
        for (int i = 0; i < items.length; i += 2) {
            add(f, items[i], items[i + 1]);
        }
        return f;
    }

    private Animal animal(Farm f, int type, int ageMinutes) {
        Animal a = new Animal();
        a.type = type;
        a.id = f.nextAnimal++;
        a.born = System.currentTimeMillis() - ageMinutes * 60000L;
        a.collected = System.currentTimeMillis();
        f.animals.addElement(a);
        return a;
    }

    private static Animal findAnimal(Farm f, int id) {
        for (int i = 0; i < f.animals.size(); i++) {
            Animal a = (Animal) f.animals.elementAt(i);
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    // eggs (hens) and milk (cows): one each two minutes since the last collection, at most 3, once grown
    private static int products(Animal a) {
        long now = System.currentTimeMillis();
        if (a.type != 50 && a.type != 51 || now - a.born < 40 * 60000L) {
            return 0;
        }
        return (int) Math.min(3, (now - a.collected) / 120000L);
    }

    // stock: seeds by crop id, harvested crops by crop id + 1000 (sold as "goods" with the crop's id)
    private static int count(Farm f, int id) {
        Integer n = (Integer) f.stock.get(Integer.valueOf(id));
        return n != null ? n.intValue() : 0;
    }

    private static void add(Farm f, int id, int n) {
        int total = count(f, id) + n;
        if (total > 0) {
            f.stock.put(Integer.valueOf(id), Integer.valueOf(total));
        } else {
            f.stock.remove(Integer.valueOf(id));
        }
    }

    private static int cropPrice(int id, int currency) {
        return CROP_DATA[id][currency == 1 ? 2 : 3];
    }

    private static int landPrice(Farm f) {
        return 100 + 20 * (f.plots.size() - 8);
    }

    private static boolean pay(StubPlayer p, int currency, int amount) {
        if (currency < 1 || currency > 2 || p.money[currency] < amount) {
            return false;
        }
        p.money[currency] -= amount;
        return true;
    }

    // minutes since planting; ripe from the crop's grow minutes, withered after its wither minutes more
    private static int minutes(Plot p) {
        return (int) ((System.currentTimeMillis() - p.planted) / 60000L);
    }

    private static boolean ripe(Plot p) {
        int m = minutes(p);
        return p.crop != -1 && p.picked != 100 && m >= CROP_DATA[p.crop][0] && m - CROP_DATA[p.crop][0] <= CROP_DATA[p.crop][1];
    }

    private void sendInventory(StubClient c, Farm f) {
        Vector own = new Vector();
        Vector goods = new Vector();
        for (Enumeration e = f.stock.keys(); e.hasMoreElements();) {
            Integer id = (Integer) e.nextElement();
            (id.intValue() >= 1000 || id.intValue() >= 50 && id.intValue() < 100 ? goods : own).addElement(id);
        }
        Msg m = new Msg().b(own.size());
        for (int i = 0; i < own.size(); i++) {
            int id = ((Integer) own.elementAt(i)).intValue();
            m.b(id).s(count(f, id));
        }
        m.b(goods.size());
        for (int i = 0; i < goods.size(); i++) {
            int id = ((Integer) goods.elementAt(i)).intValue();
            m.b(id % 1000).s(count(f, id));
        }
        c.send(60, m.i(c.player.money[1]).b(1).b(f.plots.size()));
    }

    private Msg farmState(Farm f) {
        Msg m = new Msg().i(f.owner).b(f.plots.size());
        for (int i = 0; i < f.plots.size(); i++) {
            Plot p = (Plot) f.plots.elementAt(i);
            m.b(p.crop);
            if (p.crop != -1) {
                m.s(minutes(p)).b(p.fertility).b(p.picked).z(p.water).z(p.weeds).z(p.pests);
            }
        }
        m.b(f.animals.size());
        for (int i = 0; i < f.animals.size(); i++) {
            Animal a = (Animal) f.animals.elementAt(i);
            long age = (System.currentTimeMillis() - a.born) / 60000L;
            m.b(a.type).i(a.id).b((int) Math.min(127, age)).b(products(a)).b(a.energy).z(a.hungry).z(a.diarrhea).z(a.flu);
        }
        return m;
    }

    private Msg catalog() {
        Msg m = new Msg().s(CROPS.length);
        for (int i = 0; i < CROPS.length; i++) {
            int[] d = CROP_DATA[i];
            m.b(i).u(CROPS[i]).b(1).b(1).s(d[0]).s(d[1]).s(d[2]).s(d[4]).s(d[5]);
            for (int s = 0; s < 8; s++) {
                m.s(i * 8 + s);
            }
        }
        m.s(ITEM_PRICES.length);
        for (int i = 0; i < ITEM_PRICES.length; i++) {
            m.b(101 + i).s(ITEM_PRICES[i][0]);
        }
        for (int i = 0; i < CROPS.length; i++) {
            m.s(CROP_DATA[i][3]);
        }
        for (int i = 0; i < ITEM_PRICES.length; i++) {
            m.s(ITEM_PRICES[i][1]);
        }
        m.s(ANIMALS.length);
        for (int i = 0; i < ANIMALS.length; i++) {
            int[] d = ANIMAL_DATA[i];
            m.b(50 + i).u(ANIMALS[i]).u(ANIMAL_TEXT[i]).i(d[0]).s(d[1]).s(d[2]).s(d[3]);
        }
        return m;
    }

    // 65: water (100) and plot items (101-103) on a plot; tonic, medicine (104-106) and feed (107..) for an animal
    private void useItem(StubClient c, Farm mine, Farm farm, int target, int item) {
        if (item != 100) {
            if (count(mine, item) <= 0) {
                return;
            }
            add(mine, item, -1);
        }
        Msg m = new Msg().b(target).b(item);
        if (item <= 103) {
            Plot p = target >= 0 && target < farm.plots.size() ? (Plot) farm.plots.elementAt(target) : null;
            if (p == null) {
                return;
            }
            if (item == 100) {
                p.water = false;
            } else if (item == 101) {
                p.fertility = Math.min(100, p.fertility + 30);
                m.b(p.fertility);
            } else if (item == 102) {
                p.pests = false;
            } else {
                p.weeds = false;
            }
        } else {
            Animal a = findAnimal(farm, target);
            if (a == null) {
                return;
            }
            if (item == 104) {
                a.energy = Math.min(100, a.energy + 30);
                m.b(a.energy);
            } else if (item == 105) {
                a.diarrhea = false;
            } else if (item == 106) {
                a.flu = false;
            } else {
                a.hungry = false;
            }
        }
        c.send(65, m);
    }

    // 66: the owner takes the crop; a visitor steals a little (once per plot), and is caught the next time he steals here
    private void harvest(StubClient c, Farm mine, Farm farm, int index) {
        Plot p = index >= 0 && index < farm.plots.size() ? (Plot) farm.plots.elementAt(index) : null;
        int amount = 0;
        if (p != null && ripe(p)) {
            if (farm == mine) {
                amount = 10 + p.fertility / 20 - (p.picked == STEAL_LIMIT ? 2 : 0);
                p.picked = 100;
            } else if (p.picked < STEAL_LIMIT) {
                if (farm.thieves.removeElement(c.player)) {
                    c.send(67, new Msg().i(farm.owner));
                    return;
                }
                farm.thieves.addElement(c.player);
                amount = 2;
                p.picked = STEAL_LIMIT;
                notifyOwner(c, farm, index);
            }
        }
        if (amount > 0) {
            add(mine, 1000 + p.crop, amount);
        }
        c.send(66, new Msg().b(index).s(amount));
    }

    // 76 to the owner on his farm: who took from which plot (shown where it happened)
    private void notifyOwner(StubClient thief, Farm farm, int index) {
        StubClient to = thief.server.clientOf(farm.owner);
        if (to != null && to.state == 10) {
            int area = index / 12;
            int col = SPOTS[area][0] + index % 12 % 6;
            int row = SPOTS[area][1] + index % 12 / 6;
            to.send(76, new Msg().i(thief.player.id).s(col * WorldAnswers.CELL + WorldAnswers.CELL / 2).s(row * WorldAnswers.CELL).b(1));
        }
    }

    // a crop's strip of 8 frames, 16 x 20 each: a plain block of its colour
    private static byte[] cropImage(int crop) throws IOException {
        BufferedImage img = new BufferedImage(128, 20, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 128 * 20; i++) {
            img.setRGB(i % 128, i / 128, CROP_DATA[crop % CROP_DATA.length][6]);
        }
        return WorldAnswers.png(img);
    }

    public boolean console(ServerStub s, String line) {
        if (line.startsWith("farmsay ")) {
            // the resident farmer says it to everyone on a farm
            for (int i = 0; i < s.clients().size(); i++) {
                StubClient to = (StubClient) s.clients().elementAt(i);
                if (to.state == 10) {
                    to.send(77, new Msg().i(RESIDENT).u(line.substring(8)));
                }
            }
            return true;
        }
        if (!line.startsWith("farmask ") || line.indexOf(' ', 8) < 0) {
            return false;
        }
        String name = line.substring(8, line.indexOf(' ', 8));
        StubPlayer p = s.playerByName(name);
        StubClient to = p != null ? s.clientOf(p.id) : null;
        if (to != null && to.state == 10) {
            to.send(72, new Msg().b(2).u(line.substring(line.indexOf(' ', 8) + 1)));
            System.out.println("asked " + name);
            return true;
        }
        System.out.println("not on a farm");
        return true;
    }
}
