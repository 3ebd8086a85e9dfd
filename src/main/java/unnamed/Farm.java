/*
 * Runs the farm screen of a tile-based game. It keeps the farm's plots, animals and inventories in
 * static vectors, lays the plots out onto the map, and turns taps and keys on the cell in front of
 * the player into menus or server requests. Actions such as tilling, watering, fertilising,
 * spraying or dosing animals set a mode. The per-frame update then plays a short animation for
 * that mode and applies the local result when it ends. Server replies come back through the static
 * update, harvest, product and sell methods. Those methods change the same vectors and the
 * player's money.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

/**
 * A single instance is shared through getInstance, but most state is static, so the plot,
 * inventory and sprite fields outlive any one visit until enterFarm, leaveFarm or releaseResources
 * replaces or clears them.
 */
public final class Farm extends GameScreen {
    private static Farm instance;
    public static int farmId;
    private String farmName;
    /**
     * Plot objects in plot-index order: index i belongs to plot area i / plotSize, cell i %
     * plotSize. Replaced wholesale by enterFarm and emptied by leaveFarm.
     */
    private static Vector plots;
    /**
     * Seeds held (ItemEntry, ids below 50); entries are removed as soon as their count reaches
     * zero.
     */
    private static Vector seeds;
    /**
     * Tools, medicines and feed (ItemEntry, ids above 100); names come from TextTable.names[id -
     * 101].
     */
    private static Vector items;
    /**
     * Harvested crops (ids below 50) and animal products (ids 50 to 99) waiting to be sold;
     * emptied by sellHarvest.
     */
    private static Vector goods;
    public static Vector animals = new Vector();
    /**
     * Feed particles thrown for the type-50 animals and not yet used up; their count is subtracted
     * from the feed stock to get what can still be thrown.
     */
    public static Vector feeds = new Vector();
    public static Image[] plotImages;
    public static Image[] iconImages;
    public static Image buyLandImage;
    public static Image coinImage;
    public static SpriteData vpSprite;
    public static SpriteData igsSprite;
    public static SpriteData wgSprite;
    public static SpriteData mSprite;
    public static SpriteData tcSprite;
    public static SpriteData tsSprite;
    public static SpriteData cutSprite;
    public static SpriteData iconBSprite;
    public ItemRequirement[] plotAreas;
    private Vector pendingActions;
    /**
     * Tile-state codes written into MapData.cellFlags: [0] stops layoutPlots, [1] tilled and
     * empty, [2] unworked and empty, [3] planted and needing water, [4] planted and watered.
     */
    private byte[] plotStates = { 33, 34, 35, 36, 37 };
    /**
     * Cell in front of the player that a tap or the right command acts on; set to (-1, -1) by
     * update when that cell is not a plot cell.
     */
    public static ItemRequirement targetCell;
    public static ItemRequirement targetCellStatic;
    /**
     * Current action: -1 idle, 0 till, 1 water, 2 fertilise, 3 pests or weeds, 4 dose an animal.
     * It also selects the row of frameTable.
     */
    public static byte mode = -1;
    public static byte animFrame;
    /**
     * Cell the running action was aimed at, captured by setMode so that later player movement does
     * not change which plot finishAction updates.
     */
    private ItemRequirement targetCellField;
    private int tick;
    /**
     * Each plot area is plotSize cells laid out plotWidth wide, so 12 and 6 give a 6-by-2 block.
     */
    private static int plotSize = 12;
    private static int plotWidth = 6;
    private int animCounter = 0;
    public long lastActionTime;
    private static int messageTimer = 0;
    /**
     * Start of the current action animation in tenths of a second, or -1 while no animation has
     * started; the player pose toggles off this value.
     */
    private long timerStart = -1L;
    private boolean touched;
    private int cursorFrame = 0;
    /**
     * One row per mode and one column per tick (0 to 9): row 0 gives frame 0 for ticks 0 to 4 and
     * 1 for ticks 5 to 9, and row k gives 2k then 2k + 1 in the same halves.
     */
    private static final byte[][] frameTable;
    private static Command emptyMenu;
    private static Command mainMenu;
    private static Command idleMenu;
    public static SpriteData[][] cropSprites;
    private static byte[][] cropSizes;

    /**
     * Lazily creates the one Farm; the constructor loads images and builds the commands, so the
     * first call pays that cost.
     */
    public static Farm getInstance() {
        if (Farm.instance == null) {
            Farm.instance = new Farm();
        }
        return Farm.instance;
    }

    @Override
    public final void onShow() {
        super.onShow();
    }

    public static void loadResources() {
        // cutSprite acts as the loaded flag: repeat calls do nothing until releaseResources sets
        // it back to null.
        if (Farm.cutSprite != null) {
            return;
        }
        Farm.cropSprites = new SpriteData[4][];
        // Every image must be read while its pack is open, so each block is wrapped in a
        // loadPack/unloadPack pair; the sizes passed are tile units scaled by
        // CommandMenu.tileSize.
        ResourceLoader.loadPack("/home.av");
        Farm.buyLandImage = ResourceLoader.loadImage("buyLand");
        ResourceLoader.unloadPack();
        ResourceLoader.loadPack("/farm.av");
        Farm.cutSprite = SpriteData.create("cut", 24 * CommandMenu.tileSize, 24 * CommandMenu.tileSize);
        Farm.vpSprite = SpriteData.create("vp", 16 * CommandMenu.tileSize, 16 * CommandMenu.tileSize);
        Farm.plotImages = new Image[2];
        Farm.plotImages[0] = ResourceLoader.loadImage("w");
        Farm.plotImages[1] = ResourceLoader.loadImage("g");
        Farm.wgSprite = SpriteData.create("wg", 13 * CommandMenu.tileSize, 9 * CommandMenu.tileSize);
        Farm.igsSprite = SpriteData.create("igs", 16 * CommandMenu.tileSize, 16 * CommandMenu.tileSize);
        ResourceLoader.unloadPack();
    }

    public Farm() {
        ResourceLoader.loadPack("/farm.av");
        Farm.iconImages = new Image[2];
        Farm.iconImages[0] = ResourceLoader.loadImage("oga");
        Farm.iconImages[1] = ResourceLoader.loadImage("tg");
        Farm.tsSprite = SpriteData.create("ts", 11 * CommandMenu.tileSize, 14 * CommandMenu.tileSize);
        ResourceLoader.unloadPack();
        // The three commands are static and bound to this instance; update swaps them into
        // rightCommand depending on what is in front of the player.
        Farm.emptyMenu = new Command("", new PlotTapAction(this));
        Farm.mainMenu = new Command("Menu", new FarmMenuAction(this));
        Farm.idleMenu = new Command("", new AnimalTapAction(this));
        this.leftCommand = Farm.mainMenu;
        ResourceLoader.loadPack("/farm.av");
        Farm.coinImage = ResourceLoader.loadImage("coin");
        Farm.iconBSprite = SpriteData.create("iB", 9 * CommandMenu.tileSize, 13 * CommandMenu.tileSize);
        ResourceLoader.unloadPack();
    }

    public final void showExitMenu() {
        final Vector menu = new Vector();
        menu.addElement(WorldView.getInstance().infoCommand);
        menu.addElement(new Command("C\u1eeda h\u00e0ng", new FarmMenuAction(this, 1)));
        menu.addElement(new Command("Nh\u00e0 kho", new FarmMenuAction(this, 2)));
        menu.addElement(new Command("Th\u0103m n\u00f4ng tr\u1ea1i", new FarmMenuAction(this, 3)));
        final Command exitCommand = new Command("Tho\u00e1t", new ExitAction(this));
        // The exit entry is left out while the player is stealing on the farm map (24).
        if (!GameFlags.stealing || MapData.mapId != 24) {
            menu.addElement(exitCommand);
        }
        GameCanvas.popupMenu.showMenu(menu, 0);
    }

    protected static void exitFarm() {
        GameCanvas.closeMenu();
        SceneManager.getInstance().changeScene(8);
    }

    @Override
    protected final void onTap() {
        // First pass handles empty plots: an unworked one opens the plot menu (till or tools) and
        // a tilled one (plotStates[1]) opens the seed menu.
        final int n = this.plotIndex(Farm.targetCell.x, Farm.targetCell.y);
        if (n < Farm.plots.size()) {
            final Plot tapped = (Plot) Farm.plots.elementAt(n);
            if (tapped.cropId == -1 && tapped.tileState != this.plotStates[1]) {
                this.showPlotMenu(tapped);
                return;
            }
            if (tapped.cropId == -1 && tapped.tileState == this.plotStates[1]) {
                this.showSeedMenu();
                return;
            }
        }
        // Map 25 takes only the empty-plot handling above; buying land and harvesting need map 24.
        if (MapData.mapId == 25) {
            return;
        }
        final int plotIndex = this.plotIndex(Farm.targetCell.x, Farm.targetCell.y);
        // The cell just past the last owned plot is the buy-land cell; tapping it asks the server
        // for the price.
        if (plotIndex - Farm.plots.size() == 0) {
            GameCanvas.showMessage("\u0110ang l\u1ea5y gi\u00e1 \u00f4 \u0111\u1ea5t.");
            GameRequestSender2.getInstance().requestLandPrice(Farm.farmId);
        }
        if (plotIndex < Farm.plots.size()) {
            final Plot plot = (Plot) Farm.plots.elementAt(plotIndex);
            if (plot.cropId == -1) {
                this.showSeedMenu();
                return;
            }
            // Stage 5 is ripe. The owner harvests straight away. A visitor marks the plot picked =
            // 20 so a second tap is refused, and with a steal delay the harvest is queued and sent
            // only when leaveFarm runs pendingActions.
            if (plot.stage == 5) {
                final int index = this.plotIndex(Farm.targetCell.x, Farm.targetCell.y);
                final Plot target = (Plot) Farm.plots.elementAt(index);
                if (GameMidlet.player.id != Farm.farmId) {
                    GameFlags.stealing = true;
                    if (target.picked >= 20) {
                        GameCanvas.showMessage("\u0110\u1eebng tham lam qu\u00e1.");
                        return;
                    }
                    target.picked = 20;
                    GameCanvas.showFloatText("\u0103n tr\u1ed9m", target.col * MapData.cellSize + 11, target.row * MapData.cellSize, -1, 1, -1);
                    if (GameFlags.stealDelay > 0) {
                        if (this.pendingActions == null) {
                            this.pendingActions = new Vector();
                        }
                        this.pendingActions.addElement(new DelayedHarvest(this, index));
                        return;
                    }
                }
                GameRequestSender2.getInstance().sendHarvest(Farm.farmId, index);
                return;
            }
            this.showPlotMenu(plot);
        }
    }

    private void showSeedMenu() {
        if (Farm.seeds.size() == 0) {
            GameCanvas.showMessage("Kho \u0111\u00e3 h\u1ebft gi\u1ed1ng.");
            return;
        }
        final Vector menu = new Vector();
        // The menu index k is kept in the action so the chosen entry can be read back from seeds.
        for (int i = Farm.seeds.size(), j = 0; j < i; ++j) {
            final int k = j;
            final ItemEntry itemEntry = (ItemEntry) Farm.seeds.elementAt(k);
            menu.addElement(new SeedMenuItem(this, String.valueOf(itemEntry.name) + "(" + itemEntry.count + ")", new PlantSeedAction(this, k), itemEntry));
        }
        // The popup sits one scaled cell above the menu anchor, with a 10-pixel gap, and is one
        // scaled cell square.
        GameCanvas.popupMenu.showMenuAt(menu, GameCanvas.menuX, GameCanvas.menuY - MapData.cellSize * CommandMenu.tileSize - 10, MapData.cellSize * CommandMenu.tileSize, MapData.cellSize * CommandMenu.tileSize);
    }

    public final void showPayMenu(final String s) {
        final Vector menu = new Vector();
        menu.addElement(new Command("xu", new PayCoinAction(this)));
        menu.addElement(new Command("l\u01b0\u1ee3ng", new PayGoldAction(this)));
        menu.addElement(GameCanvas.cancelCommand);
        GameCanvas.showDialog(s, menu);
    }

    private void showPlotMenu(final Plot plot) {
        final Vector menu = new Vector();
        final WaterMenuItem waterItem = new WaterMenuItem(this, "T\u01b0\u1edbi n\u01b0\u1edbc", new WaterAction(this));
        // Till is offered on the player's own farm, and on any farm when the plot is empty or dead
        // (stage 6 or more); water is offered in every case.
        if (Farm.farmId == GameMidlet.player.id ||plot.cropId==-1||plot.stage>=6){
        	menu.addElement(new TillMenuItem(this, "L\u00e0m \u0111\u1ea5t", new TillAction(this, plot)));
        }
        menu.addElement(waterItem);
        // Tools 101, 102 and 103 are listed only when held; the loop index is passed as the tool
        // slot.
        for (int i = 0; i < 3; ++i) {
            final int n=i;
            final ItemEntry byID;
            if ((byID = ItemEntry.findById(Farm.items, i+101)) != null) {
                final String string = String.valueOf(byID.name) + "(" + byID.count + ")";
                menu.addElement(new ToolMenuItem(this, string, new UseToolAction(this, byID, n), n));
            }
        }
        GameCanvas.popupMenu.showMenuAt(menu, GameCanvas.menuX, GameCanvas.menuY - MapData.cellSize * CommandMenu.tileSize - 10, MapData.cellSize * CommandMenu.tileSize, MapData.cellSize * CommandMenu.tileSize);
    }

    protected final void useItem(final ItemEntry itemEntry) {
        if (MapData.selected == null) {
            return;
        }
        final FarmAnimal find = FarmAnimal.find(Farm.animals, ((MovingActor) MapData.selected).id);
        // 104 is refused at full energy (100); 105 and 106 each map to one sickness flag (id -
        // 105) and are refused when that flag is clear, otherwise the animal is healed locally and
        // the dosing animation (mode 4) starts.
        switch (itemEntry.id) {
            case 104: {
                if (find.energy == 100) {
                    GameCanvas.showMessage("Kh\u00f4ng c\u1ea7n thu\u1ed1c b\u1ed5");
                    return;
                }
                break;
            }
            case 105:
            case 106: {
                if (!find.sick[itemEntry.id - 105]) {
                    GameCanvas.showMessage("Kh\u00f4ng c\u00f3 b\u1ec7nh");
                    return;
                }
                find.heal();
                this.setMode((byte)4);
                break;
            }
        }
        // Only after the checks pass is the request sent and one unit spent, so a refused use
        // keeps the item.
        GameRequestSender2.getInstance().sendUseItem(Farm.farmId, ((MovingActor) MapData.selected).id, itemEntry.id);
        --itemEntry.count;
        if (itemEntry.count <= 0) {
            Farm.items.removeElement(itemEntry);
        }
    }

    protected final void applyItem(final int n) {
        final int plotIndex = this.plotIndex(Farm.targetCell.x, Farm.targetCell.y);
        // Needs a plot cell and at least one item; the id n is then looked up among the items.
        if (plotIndex >= Farm.plots.size() || Farm.items.size() == 0) {
            return;
        }
        final ItemEntry byID = ItemEntry.findById(Farm.items, n);
        if (byID.count <= 0) {
            return;
        }
        final Plot plot = (Plot) Farm.plots.elementAt(plotIndex);
        // A tool needs a living crop: an empty plot or stage 6 (dead or picked) is refused.
        if (plot.cropId == -1 || plot.stage > 5) {
            GameCanvas.showMessage("Kh\u00f4ng c\u00f3 c\u00e2y.");
            return;
        }
        if (byID.id == 102) {
            if (!plot.hasPests) {
                GameCanvas.showMessage("Kh\u00f4ng c\u00f3 s\u00e2u.");
                return;
            }
            this.setMode((byte)3);
        }
        if (byID.id == 103) {
            if (!plot.hasWeeds) {
                GameCanvas.showMessage("Kh\u00f4ng c\u00f3 c\u1ecf.");
                return;
            }
            this.setMode((byte)3);
        }
        // Fertiliser (101) is refused at fertility 100 or more. It also resets lastActionTime,
        // which pushes back the 300-second farm refresh in update.
        if (byID.id == 101) {
            if (plot.fertility >= 100) {
                GameCanvas.showMessage("C\u00e2y \u0111\u00e3 \u0111\u1ee7 ph\u00e2n.");
                return;
            }
            this.lastActionTime = System.currentTimeMillis();
            this.setMode((byte)2);
        }
        // The plot is not changed here; the server's answer arrives through updatePlot.
        GameRequestSender2.getInstance().sendUseItem(Farm.farmId, plotIndex, byID.id);
        --byID.count;
        if (byID.count <= 0) {
            Farm.items.removeElement(byID);
        }
    }

    /**
     * Applies a server result for plot n: n2 is the item id and b the new value. For fertiliser, a
     * change from 60 to 85 floats "+25" over the plot, while 85 to 75 floats "-10" because the
     * minus sign comes from the number itself.
     */
    public static void updatePlot(final int n, final int n2, final byte b) {
        final Plot plot = (Plot) Farm.plots.elementAt(n);
        switch (n2) {
            case 101: {
                if (plot.fertility != b) {
                    String s = "";
                    if (b - plot.fertility > 0) {
                        s = String.valueOf(s) + "+";
                    }
                    GameCanvas.showFloatText(String.valueOf(s) + (b - plot.fertility), plot.col * MapData.cellSize + MapData.cellSize / 2, plot.row * MapData.cellSize - MapData.cellSize / 2, -1, 0, -1);
                }
                plot.fertility = b;
                return;
            }
            case 102: {
                plot.hasPests = false;
                return;
            }
            case 103: {
                plot.hasWeeds = false;
                break;
            }
            default: {}
        }
    }

    /**
     * Same scheme for animal n. Energy changes float the difference 30 pixels above the animal,
     * and 105 or 106 clears sickness flag n2 - 105. Unknown animals are ignored.
     */
    public static void updateAnimal(final int n, final int n2, final byte b) {
        final FarmAnimal find;
        if ((find = FarmAnimal.find(Farm.animals, n)) == null) {
            return;
        }
        switch (n2) {
            case 104: {
                if (find.energy != b) {
                    String s = "";
                    if (b - find.energy > 0) {
                        s = String.valueOf(s) + "+";
                    }
                    GameCanvas.showFloatText(String.valueOf(s) + (b - find.energy), find.posX, find.posY - 30, -1, 0, -1);
                }
                find.energy = b;
                return;
            }
            case 105:
            case 106: {
                find.sick[n2 - 105] = false;
                break;
            }
            default: {}
        }
    }

    // Plot index of the tile, or -1 when the tile is outside every plot area.
    private int plotIndex(final int n, final int n2) {
        // Scans each area's cells in order. Example: area 1 at (10, 4) and tile (12, 5) match at j
        // = 8, since 10 + 8 % 6 = 12 and 4 + 8 / 6 = 5, giving index 1 * 12 + 8 = 20.
        for (int i = 0; i < this.plotAreas.length; ++i) {
            for (int j = 0; j < Farm.plotSize; ++j) {
                final int n3 = this.plotAreas[i].x + j % Farm.plotWidth;
                final int n4 = this.plotAreas[i].y + j / Farm.plotWidth;
                if (n == n3 && n2 == n4) {
                    return i * Farm.plotSize + j;
                }
            }
        }
        return -1;
    }

    /**
     * Clears the player's path so the walk to the action target starts fresh.
     */
    private void setMode(final byte mode) {
        Farm.mode = mode;
        GameMidlet.player.pathState = -1;
        GameMidlet.player.pathX = -1;
        GameMidlet.player.pathY = -1;
        // Dosing (mode 4) aims at the cell of the selected animal; the other modes aim at the cell
        // in front of the player.
        if (Farm.mode == 4) {
            this.targetCellField = new ItemRequirement(MapData.selected.posX / MapData.cellSize, MapData.selected.posY / MapData.cellSize);
        }
        else {
            this.targetCellField = new ItemRequirement(Farm.targetCell.x, Farm.targetCell.y);
        }
        GameMidlet.player.targetY = this.targetCellField.y * MapData.cellSize + MapData.cellSize / 2;
        // The player stands at the cell's vertical middle, on the cell's right edge when facing
        // left and on its left edge otherwise. For cell (5, 3) facing left, targetX is 6 *
        // cellSize.
        if (GameMidlet.player.direction == MovingActor.LEFT) {
            GameMidlet.player.targetX = this.targetCellField.x * MapData.cellSize + MapData.cellSize;
        }
        else {
            GameMidlet.player.targetX = this.targetCellField.x * MapData.cellSize;
        }
    }

    /**
     * Marks every cell of every area as tile 51, places the owned plots on them and sets the flags
     * of the unowned cells; plots beyond the areas' total cell count are not placed.
     */
    private void layoutPlots() {
        final int size = Farm.plots.size();
        for (int i = 0; i < this.plotAreas.length; ++i) {
            for (int j = 0; j < Farm.plotSize; ++j) {
                final int n = this.plotAreas[i].x + j % Farm.plotWidth;
                final int n2 = this.plotAreas[i].y + j / Farm.plotWidth;
                MapData.setTile(n, n2, (byte)51);
                if (i * Farm.plotSize + j < size) {
                    final Plot plot;
                    (plot = (Plot) Farm.plots.elementAt(i * Farm.plotSize + j)).col = n;
                    plot.row = n2;
                    // Plot sprite anchor: the horizontal centre of the cell and 18 pixels below
                    // its top.
                    plot.x = n * MapData.cellSize + MapData.cellSize / 2;
                    plot.y = n2 * MapData.cellSize + 18;
                    if (plot.cropId == -1) {
                        plot.tileState = this.plotStates[2];
                    }
                    else {
                        final CropInfo findCropInfo = ItemTable.getCropInfo(plot.cropId);
                        // Growth is split into five stages over growMinutes. Example: 10 minutes
                        // gives 120 seconds a stage, so age 250 is stage 2 and age 700 is capped
                        // at 5 (ripe).
                        final int n3 = findCropInfo.growMinutes * 60 / 5;
                        plot.stage = plot.age / n3;
                        if (plot.stage >= 5) {
                            plot.stage = 5;
                        }
                        // Stage 6 means dead or done: negative age, longer than witherMinutes past
                        // ripeness, fully picked (100), or a negative stage. Example: grow 10 and
                        // wither 5 minutes makes age 901 dead.
                        if (plot.age < 0 || plot.age - findCropInfo.growMinutes * 60 > findCropInfo.witherMinutes * 60 || plot.picked == 100 || plot.stage < 0) {
                            plot.stage = 6;
                        }
                        if (plot.needsWater) {
                            plot.tileState = this.plotStates[3];
                        }
                        else {
                            plot.tileState = this.plotStates[4];
                        }
                    }
                    MapData.objects.addElement(plot);
                    MapData.cellFlags[n2 * MapData.mapWidth + n] = plot.tileState;
                }
                else {
                    // Only the first unowned cell gets the buy-land marker (kind -3), 20 pixels
                    // into the cell.
                    if (i * Farm.plotSize + j == size) {
                        MapData.objects.addElement(new ObjectBase(-3, n * MapData.cellSize + 20, n2 * MapData.cellSize + 20, Farm.buyLandImage.getWidth()));
                    }
                    // Meeting a cell already flagged plotStates[0] ends the layout there, leaving
                    // the remaining cells as they are.
                    if (MapData.cellFlags[n2 * MapData.mapWidth + n] == this.plotStates[0]) {
                        MapData.render(MapData.objects);
                        return;
                    }
                    MapData.cellFlags[n2 * MapData.mapWidth + n] = 4;
                }
            }
        }
        MapData.render(MapData.objects);
    }

    public final void update() {
        // tick cycles 0 to 9 and indexes the frameTable row of the current mode.
        ++this.tick;
        if (this.tick >= 10) {
            this.tick = 0;
        }
        if (Farm.mode != -1) {
            Farm.animFrame = Farm.frameTable[Farm.mode][this.tick];
            ++this.animCounter;
            // An action animation lasts 21 update calls, after which finishAction applies its
            // result.
            if (this.animCounter > 20) {
                this.animCounter = 0;
                this.finishAction();
            }
        }
        if (MapData.mapId == 24) {
            // On the farm map the farm is re-requested from the server every 300 seconds after the
            // last action or refresh.
            if ((System.currentTimeMillis() - this.lastActionTime) / 1000L > 300L) {
                this.lastActionTime = System.currentTimeMillis();
                GameRequestSender2.getInstance().requestFarm(Farm.farmId);
            }
        }
        GameCanvas.hud.update();
        if (MapData.mapId != 25) {
            // The tile in front of the player, on the side the player faces.
            final int col = (GameMidlet.player.posX + ((GameMidlet.player.direction == MovingActor.LEFT) ? -23 : 23)) / MapData.cellSize;
            final int row = GameMidlet.player.posY / MapData.cellSize;
            final byte b = MapData.tiles[row * MapData.mapWidth + col];
            final int plotIndex = this.plotIndex(col, row);
            // Tile 51 marks plot cells laid by layoutPlots. On such a cell the right command is
            // the tap menu, except while tilling or watering, when it is cleared.
            if (b == 51 && plotIndex <= Farm.plots.size()) {
                Farm.targetCell.x = col;
                Farm.targetCell.y = row;
                if (Farm.mode == 0 || Farm.mode == 1) {
                    this.rightCommand = null;
                }
                else {
                    this.rightCommand = Farm.emptyMenu;
                }
            }
            else {
                if (this.rightCommand == Farm.emptyMenu) {
                    this.rightCommand = null;
                }
                Farm.targetCell.x = -1;
                Farm.targetCell.y = -1;
            }
            FarmAnimal.selectNear();
            // A nearby animal takes the right command when nothing else holds it; the idle menu
            // and the fire command are dropped again once nothing is selected.
            if (MapData.selected != null && this.rightCommand == null) {
                if (this.fireCommand == null) {
                    this.fireCommand = MapData.selectedCommand;
                }
                this.rightCommand = Farm.idleMenu;
            }
            if (MapData.selected == null && this.rightCommand == Farm.idleMenu) {
                this.rightCommand = null;
                this.fireCommand = null;
            }
        }
        // The animation starts once an action is set and the player has reached the target (action
        // 0). The player turns toward the target cell, and a kind -2 effect object is placed 10
        // pixels in front of them, 15 pixels and higher up while tilling.
        if (Farm.mode != -1 && this.timerStart == -1L && GameMidlet.player.action == 0) {
            this.timerStart = System.currentTimeMillis() / 100L;
            int plotIndex2 = -1;
            if (this.targetCellField != null) {
                plotIndex2 = this.plotIndex(this.targetCellField.x, this.targetCellField.y);
            }
            // Dosing targets an animal, not a plot, so the plot index is forced to 0 for the
            // effect to be drawn.
            if (Farm.mode == 4) {
                plotIndex2 = 0;
            }
            if (this.targetCellField.x * MapData.cellSize < GameMidlet.player.posX) {
                GameMidlet.player.direction = MovingActor.LEFT;
            }
            else {
                GameMidlet.player.direction = 0;
            }
            GameMidlet.player.lastDirection = GameMidlet.player.direction;
            if (plotIndex2 == -1) {
                this.finishAction();
            }
            else {
                final ObjectBase element = new ObjectBase(-2, GameMidlet.player.posX, GameMidlet.player.posY - 5, Farm.cutSprite.image);
                MapData.objects.addElement(element);
                int n5 = 0;
                if (Farm.mode == 0) {
                    n5 = 5;
                    element.y = GameMidlet.player.posY - 8;
                }
                if (GameMidlet.player.direction == 0) {
                    element.x = GameMidlet.player.posX + 10 + n5;
                }
                else {
                    element.x = GameMidlet.player.posX - 10 - n5;
                }
            }
        }
        // For tilling, watering and fertilising the pose flips between 6 and 0 each time more than
        // two tenths of a second have passed, which gives the tool swing.
        if (this.timerStart != -1L && (Farm.mode == 1 || Farm.mode == 0 || Farm.mode == 2) && System.currentTimeMillis() / 100L - this.timerStart > 2L) {
            this.timerStart = System.currentTimeMillis() / 100L;
            if (GameMidlet.player.action == 6) {
                GameMidlet.player.setAction((byte)0);
            }
            else {
                GameMidlet.player.setAction((byte)6);
            }
        }
        if (MapData.mapId != 24) {
            return;
        }
        // Roughly every 251 updates one random animal gets a speech bubble joining its problems
        // with commas; an animal with none shows nothing.
        if (Farm.animals.size() > 0 && ++Farm.messageTimer > 250) {
            Farm.messageTimer = 0;
            final FarmAnimal element2 = (FarmAnimal) Farm.animals.elementAt(MathUtil.nextInt(Farm.animals.size()));
            String s = "";
            if (element2.sick[0]) {
                s = String.valueOf(s) + "B\u1ecb ti\u00eau ch\u1ea3y";
            }
            if (element2.sick[1]) {
                if (!s.equals("")) {
                    s = String.valueOf(s) + ", ";
                }
                s = String.valueOf(s) + "B\u1ecb c\u00fam";
            }
            if (element2.hungry) {
                if (!s.equals("")) {
                    s = String.valueOf(s) + ", ";
                }
                s = String.valueOf(s) + "\u0110\u00f3i b\u1ee5ng";
            }
            if (element2.energy < 20) {
                if (!s.equals("")) {
                    s = String.valueOf(s) + ", ";
                }
                s = String.valueOf(s) + "M\u1ec7t qu\u00e1";
            }
            if (!s.equals("")) {
                (element2.effect = new SpeechBubble(25, s)).setPosition(element2.posX, element2.posY - 45);
            }
        }
    }

    private void finishAction() {
        // Removes the action effect objects (kind -2) placed when the animation began.
        for (int i = 0; i < MapData.objects.size(); ++i) {
            final ObjectBase element = (ObjectBase) MapData.objects.elementAt(i);
            if (element.kind == -2) {
                MapData.objects.removeElementAt(i);
                if (i > 0) {
                    --i;
                }
            }
        }
        this.timerStart = -1L;
        int plotIndex = -1;
        if (this.targetCellField != null) {
            final int a = this.targetCellField.x;
            final int b = this.targetCellField.y;
            // The plot is found by its stored column and row, so a target that is not a laid-out
            // plot (such as an animal's cell in mode 4) ends the action with no change.
            for (int i2 = Farm.plots.size(), j = 0; j < i2; ++j) {
                final Plot plot = (Plot) Farm.plots.elementAt(j);
                if (plot.col == a && plot.row == b) {
                    plotIndex = j;
                    break;
                }
            }
        }
        if (plotIndex == -1) {
            Farm.mode = -1;
            GameMidlet.player.action = 0;
            GameMidlet.player.pathState = 0;
            return;
        }
        final Plot plot2 = (Plot) Farm.plots.elementAt(plotIndex);
        switch (Farm.mode) {
            // Tilling empties the plot locally. A clear request (seed -1) goes to the server only
            // when a crop was there.
            case 0: {
                plot2.tileState = this.plotStates[1];
                plot2.stage = 0;
                MapData.cellFlags[plot2.row * MapData.mapWidth + plot2.col] = plot2.tileState;
                if (plot2.cropId != -1) {
                    GameRequestSender2.getInstance().sendPlantSeed(Farm.farmId, plotIndex, -1);
                }
                plot2.cropId = -1;
                break;
            }
            // Watering is applied locally first, then reported as item 100.
            case 1: {
                plot2.tileState = this.plotStates[4];
                plot2.needsWater = false;
                MapData.cellFlags[plot2.row * MapData.mapWidth + plot2.col] = plot2.tileState;
                GameRequestSender2.getInstance().sendUseItem(Farm.farmId, plotIndex, 100);
                break;
            }
            // Modes 2 to 4 sent their request when they started, so nothing is changed here.
            default: {
                break;
            }
        }
        this.targetCellField = null;
        Farm.mode = -1;
        GameMidlet.player.pathState = 0;
        GameMidlet.player.action = 0;
    }

    @Override
    public final void handleInput() {
        if (((Canvas) GameCanvas.instance).hasPointerEvents()) {
            // When a touch-started walk has arrived, the player is turned back to direction 0.
            if (this.touched && GameMidlet.player.pathState == 0 && GameMidlet.player.posX == GameMidlet.player.targetX && GameMidlet.player.posY == GameMidlet.player.targetY) {
                this.touched = false;
                GameMidlet.player.direction = 0;
            }
            if (GameCanvas.pointerPressed) {
                final int g = GameCanvas.pointerX + CommandMenu.cameraX;
                final int h = GameCanvas.pointerY + CommandMenu.cameraY;
                // Pointer and camera give world pixels; dividing by one scaled cell gives the
                // tapped cell.
                final int n = MapData.cellSize * CommandMenu.tileSize;
                // Tapping the highlighted cell runs its command. Tapping any other plot cell
                // shifts the press one cellSize left and marks the walk as touch-started.
                if (this.rightCommand != null && Farm.targetCell != null && g / n == Farm.targetCell.x && h / n == Farm.targetCell.y) {
                    this.rightCommand.action.run();
                }
                else {
                    if (MapData.tiles[h / n * MapData.mapWidth + g / n] == 51) {
                        GameCanvas.pressX = (GameCanvas.pointerX -= MapData.cellSize);
                        this.touched = true;
                    }
                }
            }
        }
        // Key 5 opens the main menu on the farm map only while no right command would take it.
        if (GameCanvas.keyPressed[5]) {
            if (MapData.mapId == 24) {
                if (this.leftCommand != null && this.rightCommand == null) {
                    this.leftCommand.action.run();
                }
            }
        }
        super.handleInput();
        GameCanvas.hud.handleInput();
        // The player cannot be moved while an action is running.
        if (Farm.mode == -1) {
            GameMidlet.player.updateInput();
        }
    }

    @Override
    public final void paint(Graphics g) {
        this.paintOverlay(g);
        super.paint(g);
    }

    public final void paintOverlay(Graphics g) {
        GameCanvas.hud.paint(g);
        GameCanvas.hud.paintTop(g);
        // The world layer is drawn in camera space, and the translation is undone before popups so
        // those stay in screen coordinates.
        g.translate(-CommandMenu.cameraX, -CommandMenu.cameraY);
        if (Farm.targetCell != null && Farm.targetCell.x != -1 && MapData.mapId == 24) {
            // cursorFrame runs 0 to 7, so the cursor bobs 0 to 3 units downward; anchor 3 is the
            // MIDP HCENTER | VCENTER pair.
            if (this.cursorFrame >= 8) {
                this.cursorFrame = 0;
            }
            g.drawImage(WorldView.cursorImage, (Farm.targetCell.x * MapData.cellSize + MapData.cellSize / 2) * CommandMenu.tileSize, (Farm.targetCell.y * MapData.cellSize - 4 + this.cursorFrame / 2) * CommandMenu.tileSize, 3);
            ++this.cursorFrame;
        }
        if (MapData.mapId == 24) {
            GameCanvas.font.drawText(g, this.farmName, (Farm.targetCellStatic.x + 26) * CommandMenu.tileSize, (Farm.targetCellStatic.y - 14) * CommandMenu.tileSize + (CommandMenu.tileSize - 1) * 7, 2);
        }
        g.translate(CommandMenu.cameraX, CommandMenu.cameraY);
        GameCanvas.paintPopups(g);
    }

    /**
     * Takes the server's three inventory vectors as they are and fills in names, plus sell prices
     * for the goods. Ids 50 and 51 get fixed product names, and other ids from 50 to 99 keep their
     * own name.
     */
    public static void setInventories(final Vector vector, final Vector vector2, final Vector vector3) {
        Farm.seeds = vector;
        for (int i = Farm.seeds.size(), j = 0; j < i; ++j) {
            final ItemEntry itemEntry = (ItemEntry) Farm.seeds.elementAt(j);
            final CropInfo cropInfo;
            if ((cropInfo = ItemTable.findCropInfo(itemEntry.id)) != null) {
                itemEntry.name = cropInfo.name;
            }
        }
        Farm.goods = vector2;
        for (int size = Farm.goods.size(), k = 0; k < size; ++k) {
            final ItemEntry itemEntry2;
            if ((itemEntry2 = (ItemEntry) Farm.goods.elementAt(k)).id < 50) {
                itemEntry2.prices[0] = ItemTable.findCropInfo(itemEntry2.id).sellPrice;
                itemEntry2.name = ItemTable.findCropInfo(itemEntry2.id).name;
            }
            else if (itemEntry2.id < 100) {
                itemEntry2.prices[0] = ItemTable.findAnimal(itemEntry2.id).sellPrice;
                if (itemEntry2.id == 51) {
                    itemEntry2.name = "S\u1eeda b\u00f2";
                }
                else if (itemEntry2.id == 50) {
                    itemEntry2.name = "Tr\u1ee9ng g\u00e0";
                }
            }
        }
        Farm.items = vector3;
        for (int size2 = Farm.items.size(), l = 0; l < size2; ++l) {
            final ItemEntry itemEntry3;
            if ((itemEntry3 = (ItemEntry) Farm.items.elementAt(l)).id - 101 < TextTable.names.length) {
                itemEntry3.name = TextTable.names[itemEntry3.id - 101];
            }
        }
    }

    /**
     * Sets the balance of currency b to n even when nothing was bought. Items above 100 and seeds
     * below 50 are merged by id or added; ids 50 to 100 are not stored.
     */
    public static void addItem(final ItemEntry itemEntry, final int n, final byte b) {
        GameMidlet.player.money[b] = n;
        if (itemEntry.count <= 0) {
            return;
        }
        if (itemEntry.id > 100) {
            final ItemEntry byID;
            if ((byID = ItemEntry.findById(Farm.items, itemEntry.id)) != null) {
                byID.count += itemEntry.count;
                return;
            }
            if (itemEntry.id - 101 < TextTable.names.length) {
                itemEntry.name = TextTable.names[itemEntry.id - 101];
            }
            Farm.items.addElement(itemEntry);
        }
        else if (itemEntry.id < 50) {
            final ItemEntry byID2 = ItemEntry.findById(Farm.seeds, itemEntry.id);
            if (byID2 != null) {
                final ItemEntry element = byID2;
                element.count += itemEntry.count;
            }
            else {
                Farm.seeds.addElement(itemEntry);
                itemEntry.name = ItemTable.findCropInfo(itemEntry.id).name;
            }
            if (Farm.seeds.size() == 0) {
                Farm.seeds.addElement(itemEntry);
            }
        }
    }

    public final void enterFarm(final int farmId, final Vector plots, final Vector animals) {
        // A farm id of -1 means the farm is occupied, and nothing changes.
        if (farmId == -1) {
            GameCanvas.showMessage("N\u00f4ng tr\u1ea1i \u0111ang c\u00f3 ng\u01b0\u1eddi.");
            return;
        }
        Farm.farmId = farmId;
        GameFlags.enteredHome = false;
        // For a visitor, the farm owner is looked up to get the name, and feed thrown on the
        // previous farm is dropped.
        if (farmId != GameMidlet.player.id) {
            final PlayerInfo findFarm = FarmRegistry.findFarm(farmId);
            if (findFarm == null) {
                GameCanvas.showMessage("Kh\u00f4ng v\u00e0o \u0111\u01b0\u1ee3c n\u00f4ng tr\u1ea1i.");
                return;
            }
            if (findFarm.name == null) {
                findFarm.loadName(findFarm.info);
            }
            this.farmName = findFarm.name;
            Farm.feeds.removeAllElements();
        }
        else {
            this.farmName = GameMidlet.player.name;
        }
        Farm.plots = plots;
        // On first entry (not yet on map 24) the server's animals are used only if none are held.
        // Already on the farm, the list is swapped only when the count changed.
        if (MapData.mapId != 24 && Farm.animals.size() == 0) {
            Farm.animals = animals;
        }
        else if (MapData.mapId == 24 && animals.size() != Farm.animals.size()) {
            // an animal bought or gone: the animals as the server has them now
            for (int k = 0; k < Farm.animals.size(); ++k) {
                MapData.actors.removeElement(Farm.animals.elementAt(k));
            }
            Farm.animals = animals;
            for (int k = 0; k < animals.size(); ++k) {
                MapData.actors.addElement(animals.elementAt(k));
            }
        }
        for (int i = Farm.animals.size(), j = 0; j < i; ++j) {
            final FarmAnimal animal = (FarmAnimal) Farm.animals.elementAt(j);
            final ItemData itemData = ItemTable.findAnimal(animal.type);
            // Animals grow through three stages over growMinutes. Example: 30 minutes is 600
            // seconds a stage, so age 1500 gives stage 2; age -1 and type 53 are held at stage 0.
            final int n = itemData.growMinutes * 60 / 3;
            if (n > 0) {
                animal.stage = animal.age / n;
            }
            if (animal.stage > 2) {
                animal.stage = 2;
            }
            if (animal.age == -1 || animal.type == 53) {
                animal.stage = 0;
            }
            // A product-carrying animal sets the shared product flag of its class, which gates the
            // collect entries in showAnimalMenu and collectProduct.
            if (animal.products > 0) {
                if (animal instanceof ItemCollector) {
                    ItemCollector.hasProduct = 1;
                }
                else if (animal instanceof PatrolNpc && animal.type == 51) {
                    PatrolNpc.hasProduct = 1;
                }
            }
            // Types 50 to 53 map to slots 0 to 3. Type 53 has one stage and the others three, and
            // each sprite is named by slot and stage digits, for example "12".
            final int n2 = animal.type - 50;
            final int e = animal.stage;
            ResourceLoader.loadPack("/farm.av");
            switch (n2) {
                case 1:
                case 2: {
                    if (Farm.mSprite == null) {
                        Farm.mSprite = SpriteData.create("m", 27 * CommandMenu.tileSize, 17 * CommandMenu.tileSize);
                        break;
                    }
                    break;
                }
                case 3: {
                    if (Farm.tcSprite == null) {
                        Farm.tcSprite = SpriteData.create("tc", 13 * CommandMenu.tileSize, 13 * CommandMenu.tileSize);
                        break;
                    }
                    break;
                }
            }
            if (Farm.cropSprites[n2] == null) {
                if (n2 == 3) {
                    Farm.cropSprites[n2] = new SpriteData[1];
                }
                else {
                    Farm.cropSprites[n2] = new SpriteData[3];
                }
            }
            if (Farm.cropSprites[n2][e] == null) {
                // cropSizes is indexed by slot * 3 + stage: type 51 at stage 2 uses entry 5, {37,
                // 28}, scaled by tileSize.
                Farm.cropSprites[n2][e] = SpriteData.create(new StringBuffer().append(n2).append(e).toString(), Farm.cropSizes[n2 * 3 + e][0] * CommandMenu.tileSize, Farm.cropSizes[n2 * 3 + e][1] * CommandMenu.tileSize);
            }
            ResourceLoader.unloadPack();
        }
        // The first entry sets up the map, targets, plot areas and HUD and adds the animals as
        // actors; a refresh on the same map skips this.
        if (MapData.mapId != 24) {
            ItemTable.applyMap();
            Farm.targetCell = new ItemRequirement();
            Farm.mode = -1;
            this.animCounter = 0;
            this.plotAreas = new ItemRequirement[4];
            System.arraycopy(ItemTable.plotAreas, 0, this.plotAreas, 0, 4);
            GameCanvas.hud.setMode(25);
            for (int k = 0; k < Farm.animals.size(); ++k) {
                final FarmAnimal element = (FarmAnimal) Farm.animals.elementAt(k);
                MapData.actors.addElement(element);
            }
            GameCanvas.refreshView();
        }
        // Old plots, buy-land markers and objects of kind 100 or more are removed before the
        // layout is rebuilt, so a refresh does not duplicate them.
        for (int l = 0; l < MapData.objects.size(); ++l) {
            final ObjectBase element2 = (ObjectBase) MapData.objects.elementAt(l);
            if (element2.kind >= 100 || element2.kind == -3||element2 instanceof Plot) {
                MapData.objects.removeElement(element2);
                --l;
            }
        }
        this.layoutPlots();
        this.lastActionTime = System.currentTimeMillis();
        if (GameCanvas.currentScreen != this) {
            this.onShow();
        }
    }

    /**
     * Applies a successful planting on the farm map: the plot becomes a fresh, watered crop at
     * full fertility, and one seed is spent only when the seed id is held.
     */
    public final void plantSeed(final int n, final int n2) {
        if (MapData.mapId != 24) {
            return;
        }
        final ItemEntry byID;
        if ((byID = ItemEntry.findById(Farm.seeds, n2)) != null) {
            final Plot plot;
            (plot = (Plot) Farm.plots.elementAt(n)).cropId = n2;
            plot.tileState = this.plotStates[4];
            MapData.cellFlags[plot.row * MapData.mapWidth + plot.col] = plot.tileState;
            plot.stage = 0;
            plot.hasWeeds=false;
            plot.hasPests=false;
            plot.age = 0;
            plot.fertility=100;
            plot.picked=0;
            --byID.count;
            if (byID.count <= 0) {
                Farm.seeds.removeElement(byID);
            }
        }
    }

    public static void harvestPlot(final int n, final int n2) {
        final Plot plot = (Plot) Farm.plots.elementAt(n);
        // Only the owner's plot is marked picked locally. A visitor's steal leaves it as it is.
        if (Farm.farmId == GameMidlet.player.id) {
            plot.stage = 6;
            plot.picked = 100;
            plot.hasWeeds = false;
            plot.hasPests = false;
        }
        // A positive yield floats the crop's sixth frame (frames[5]) as an icon with the count.
        if (n2 > 0) {
            final CropInfo cropInfo = ItemTable.findCropInfo(plot.cropId);
            final FrameRegion frameRegion = ItemTable.regions[cropInfo.frames[5]];
            GameCanvas.showFloatIcon(n2, plot.col * MapData.cellSize + 11, plot.row * MapData.cellSize, -1, MathUtil.cropImage(frameRegion.x * CommandMenu.tileSize, frameRegion.y * CommandMenu.tileSize, frameRegion.width * CommandMenu.tileSize, frameRegion.height * CommandMenu.tileSize, ItemTable.images[frameRegion.imageId]), -1);
        }
        // The yield is added to goods, merged by crop id or added as a new entry with its sell
        // price.
        final ItemEntry byID;
        if ((byID = ItemEntry.findById(Farm.goods, plot.cropId)) != null) {
            byID.count += n2;
        }
        else {
            final ItemEntry entry = new ItemEntry();
            entry.id = (byte)plot.cropId;
            entry.count = (byte)n2;
            entry.prices[0] = ItemTable.findCropInfo(plot.cropId).sellPrice;
            entry.name = ItemTable.findCropInfo(plot.cropId).name;
            Farm.goods.addElement(entry);
        }
    }

    /**
     * Ignores empty yields. The product goes to goods under the animal's type, and types 50 and 51
     * show their floating icon at the product position.
     */
    public static void addProduct(final int n, final int n2) {
        if (n2 <= 0) {
            return;
        }
        final FarmAnimal find;
        final ItemData itemData = ItemTable.findAnimal((find = FarmAnimal.find(Farm.animals, n)).type);
        final ItemEntry byID;
        if ((byID = ItemEntry.findById(Farm.goods, find.type)) != null) {
            byID.count += n2;
        }
        else {
            final ItemEntry entry = new ItemEntry();
            entry.id = (short)find.type;
            entry.count = (short) n2;
            entry.name = itemData.name;
            entry.prices[0] = itemData.sellPrice;
            Farm.goods.addElement(entry);
        }
        if (find.type == 50) {
            GameCanvas.showFloatIcon(n2, ItemCollector.productPos.x, ItemCollector.productPos.y - 25, -1, Farm.iconImages[1], -1);
        }
        else if (find.type == 51) {
            GameCanvas.showFloatIcon(n2, PatrolNpc.productPos.x, PatrolNpc.productPos.y - 25, -1, Farm.tsSprite.icon, -1);
        }
    }

    public static void showLandPurchase(final int n, final int n2, final byte b) {
        if (n != Farm.farmId) {
            return;
        }
        // The price is the old balance minus the new one. Example: 500 before and 380 after
        // reports 120. Replies for another farm are ignored.
        final String s = "B\u1ea1n \u0111\u00e3 m\u1edf th\u00eam \u00f4 \u0111\u1ea5t m\u1edbi v\u1edbi gi\u00e1: " + (GameMidlet.player.money[b] - n2);
        GameMidlet.player.money[b] = n2;
        GameCanvas.showMessage(s);
    }

    public static void sendFarmRequest(final int n) {
        GameRequestSender2.getInstance().requestFarm(n);
    }

    protected final void showAnimalOptions(final ItemData itemData) {
        GameCanvas.showConfirm(itemData.prices[0], itemData.prices[1], new BuyAnimalCoinAction(this, itemData), new BuyAnimalGoldAction(this, itemData), null);
    }

    /**
     * The seed tab lists every crop from ItemTable and the animal tab every animal, each entry
     * keeping its index for the buy action.
     */
    public final void showShopMenu() {
        final Vector vector = new Vector();
        for (int i = 0; i < ItemTable.crops.length; ++i) {
            final int n;
            vector.addElement(new ShopSeedItem(this, "Ch\u1ecdn", new ShopSeedAction(this, n = i), n));
        }
        for (int size = ItemTable.animalList.size(), j = 0; j < size; ++j) {
            final ItemData data;
            vector.addElement(new ShopAnimalItem(this, "Ch\u1ecdn", new ShopAnimalAction(this, data = (ItemData) ItemTable.animalList.elementAt(j)), j, data));
        }
        TabMenu.getInstance().reset();
        TabMenu.getInstance().show(new String[] { "Gi\u1ed1ng", "V\u1eadt Ph\u1ea9m", "Kho h\u00e0ng" }, new Vector[] { vector, this.buildSeedList(), this.buildStockList() }, null);
    }

    private Vector buildSeedList() {
        final Vector vector = new Vector();
        // One entry per tool name, tool ids being index + 101.
        for (int i = 0; i < TextTable.names.length; ++i) {
            final int n;
            vector.addElement(new ShopToolItem(this, "Ch\u1ecdn", new ShopToolAction(this, n = i), n, ItemTable.findEntry(i + 101)));
        }
        return vector;
    }

    private Vector buildStockList() {
        final Vector vector = new Vector();
        for (int size = Farm.goods.size(), i = 0; i < size; ++i) {
            final int n = i;
            final ItemEntry entry = (ItemEntry) Farm.goods.elementAt(n);
            vector.addElement(new StockItem(this, "B\u00e1n", new SellStockAction(this, entry), entry, n));
        }
        return vector;
    }

    public final void showStorage() {
        // Storage opens only on the player's own farm; the seed tab lists seed and tool slots by
        // index.
        if (GameMidlet.player.id != Farm.farmId) {
            GameCanvas.showMessage("Kh\u00f4ng \u0111\u01b0\u1ee3c v\u00e0o nh\u00e0 kho ng\u01b0\u1eddi kh\u00e1c.");
            return;
        }
        final Vector vector = new Vector();
        for (int size = Farm.seeds.size(), i = 0; i < size; ++i) {
            vector.addElement(new StoredSeedItem(this, "", new StoredSeedAction(this), i));
        }
        for (int size2 = Farm.items.size(), j = 0; j < size2; ++j) {
            vector.addElement(new StoredToolItem(this, "", new StoredToolAction(this), j));
        }
        TabMenu.getInstance().reset();
        TabMenu.getInstance().show(new String[] { "Kho h\u00e0ng", "Kho Gi\u1ed1ng" }, new Vector[] { this.buildStockList(), vector }, null);
    }

    public final void showCaughtMessage() {
        GameCanvas.showMessage("B\u1ea1n \u0111\u00e3 b\u1ecb b\u1eaft trong l\u00fac \u0111ang \u0103n tr\u1ed9m.", new CaughtAction(this));
    }

    public final void openMarket() {
        FarmRegistry.getInstance().load(new OpenMarketAction(this));
    }

    /**
     * Feed ids are 107 + n; the request is sent only while stock remains.
     */
    public static void useFood(final int n, final int n2) {
        final ItemEntry byID;
        if ((byID = ItemEntry.findById(Farm.items, n + 107)).count <= 0) {
            return;
        }
        --byID.count;
        GameRequestSender2.getInstance().sendUseItem(Farm.farmId, n2, n + 107);
    }

    public final void feedAnimal(final int n) {
        final ItemEntry byID;
        if ((byID = ItemEntry.findById(Farm.items, n + 107)) == null) {
            GameCanvas.showMessage("B\u1ea1n ch\u01b0a mua th\u1ee9c \u0103n cho " + TextTable.names[n + 6]);
            return;
        }
        String s = "";
        switch (n) {
            case 0: {
                // Feed is thrown in the facing direction, at most 3 a call and no more than stock
                // minus feed already out. Example: 5 held and 4 out throws 1. Velocities are up
                // -(4..6) and sideways ±(2..4), landing 20 to 5 pixels above the player's feet.
                final int n2 = (GameMidlet.player.direction == 0) ? 1 : -1;
                final int n3 = Farm.feeds.size();
                if (byID.count - n3 <= 0) {
                    GameCanvas.showMessage("\u0110\u00e3 h\u1ebft th\u1ee9c \u0103n cho g\u00e0");
                    return;
                }
                for (int i = 0; i < 3 && i < byID.count - n3; ++i) {
                    final FeedItem element;
                    (element = new FeedItem(GameMidlet.player.posX, GameMidlet.player.posY - 40)).width = 2;
                    element.height = 2;
                    element.velocityY = -(4 + MathUtil.nextInt(3));
                    element.velocityX = n2 * (2 + MathUtil.nextInt(3));
                    element.groundY = GameMidlet.player.posY - 20 + MathUtil.nextInt(4) * 5;
                    element.onLand = new FeedLandAction(this, element);
                    Farm.feeds.addElement(element);
                    MapData.particles.addElement(element);
                }
                break;
            }
            case 1:
            case 2:
            case 3: {
                s = TextTable.actionLabels[n - 1];
                break;
            }
            default: {
                break;
            }
        }
        // Feeding types 1 to 3 asks for confirmation with the matching label instead of throwing
        // feed.
        if (n != 0) {
            GameCanvas.showPrompt(s, new FeedPromptAction(this, n));
        }
    }

    /**
     * n 0 collects from type-50 animals and n 1 from type-51 animals, and only while their class's
     * product flag is set.
     */
    public final void collectProduct(final int n) {
        if (n == 0 && ItemCollector.hasProduct == 0) {
            return;
        }
        if (n == 1 && PatrolNpc.hasProduct == 0) {
            return;
        }
        if (GameMidlet.player.id != Farm.farmId) {
            GameFlags.stealing = true;
        }
        if (GameFlags.stealing && this.pendingActions == null) {
            this.pendingActions = new Vector();
        }
        for (int i = Farm.animals.size(), j = 0; j < i; ++j) {
            final FarmAnimal animal;
            // The owner sends a collect for each producing animal of the type. A visitor is
            // stopped after the first one, with the request queued when a steal delay is set.
            if ((animal = (FarmAnimal) Farm.animals.elementAt(j)).products > 0) {
                if (n == 0 && animal.type == 50) {
                    ItemCollector.hasProduct = 0;
                    if (GameFlags.stealing && Farm.farmId != GameMidlet.player.id) {
                        GameCanvas.showFloatText("\u0103n tr\u1ed9m", ItemCollector.productPos.x, ItemCollector.productPos.y - 25, -1, 1, -1);
                        if (GameFlags.stealDelay > 0) {
                            this.pendingActions.addElement(new DelayedEggCollect(this, animal));
                            return;
                        }
                        GameRequestSender2.getInstance().sendCollect(Farm.farmId, animal.id);
                        return;
                    }
                    GameRequestSender2.getInstance().sendCollect(Farm.farmId, animal.id);
                }
                if (n == 1 && animal.type == 51) {
                    PatrolNpc.hasProduct = 0;
                    if (GameFlags.stealing && Farm.farmId != GameMidlet.player.id) {
                        GameCanvas.showFloatText("\u0103n tr\u1ed9m", PatrolNpc.productPos.x, PatrolNpc.productPos.y - 25, -1, 1, -1);
                        if (GameFlags.stealDelay > 0) {
                            this.pendingActions.addElement(new DelayedMilkCollect(this, animal));
                            return;
                        }
                        GameRequestSender2.getInstance().sendCollect(Farm.farmId, animal.id);
                        return;
                    }
                    GameRequestSender2.getInstance().sendCollect(Farm.farmId, animal.id);
                }
            }
        }
    }

    /**
     * Replaces the silver balance and empties goods, on the assumption that everything was sold.
     */
    public static void sellHarvest(final int n, final int balance) {
        GameMidlet.player.money[1] = balance;
        GameCanvas.showMessage("Ti\u1ec1n b\u00e1n n\u00f4ng s\u1ea3n: " + n + "$");
        Farm.goods.removeAllElements();
    }

    public static void sellAnimal(final int n, final int n2) {
        final FarmAnimal find;
        if ((find = FarmAnimal.find(Farm.animals, n)) != null) {
            // Floats the money gained, the new balance minus the old. Example: 200 to 350 shows
            // 150.
            GameCanvas.showFloatAmount(n2 - GameMidlet.player.money[1], find.posX, find.posY - 30, -1, -1);
            MapData.selected = null;
            Farm.animals.removeElement(find);
            MapData.actors.removeElement(find);
        }
        GameMidlet.player.money[1] = n2;
    }

    public final void showConfirm(final byte b, final String s) {
        GameCanvas.showPrompt(s, new ConfirmAction(this, b));
    }

    public final void leaveFarm() {
        // Queued steals are sent now, when leaving, so a steal delay holds them back until the
        // visit ends.
        if (this.pendingActions != null) {
            for (int i = 0; i < this.pendingActions.size(); ++i) {
                ((Callback) this.pendingActions.elementAt(i)).run();
            }
        }
        for (int j = 0; j < 4; ++j) {
            FarmAnimal.foodOut[j] = false;
        }
        this.pendingActions = null;
        this.fireCommand = null;
        // Plots are emptied so nothing from this farm stays for the next enterFarm.
        Farm.plots.removeAllElements();
        SceneCollector.getInstance().enter(25, 0);
    }

    /**
     * Nulling cutSprite lets loadResources load everything again next time.
     */
    public static void releaseResources() {
        Farm.cropSprites = null;
        Farm.cutSprite = null;
        Farm.buyLandImage = null;
        Farm.vpSprite = null;
        Farm.plotImages = null;
        Farm.wgSprite = null;
        Farm.igsSprite = null;
    }

    public final void resetFarm() {
        // Dropping the queue first means no delayed steal is sent.
        this.pendingActions = null;
        this.leaveFarm();
    }

    static void showAnimalMenu(final Farm farm) {
        final Vector menu = new Vector();
        final FarmAnimal find;
        // Feed for type 50 is offered only with feed item 107 held and shows how much can still be
        // thrown; other types always get a feed entry with their slot.
        if ((find = FarmAnimal.find(Farm.animals, ((MovingActor) MapData.selected).id)).type == 50) {
            final ItemEntry byID;
            if ((byID = ItemEntry.findById(Farm.items, 107)) != null) {
                menu.addElement(new FeedMenuItem(farm, "Cho \u0103n(" + (byID.count - Farm.feeds.size()) + ")", new FeedAction(farm)));
            }
        }
        else {
            menu.addElement(new FeedMenuItem(farm, "Cho \u0103n", new FeedAction(farm, find.type - 50)));
        }
        // Medicines 104 to 106 are listed only when held.
        for (int i = 0; i < 3; ++i) {
            final int n;
            final ItemEntry byID2;
            if ((byID2 = ItemEntry.findById(Farm.items, i + 104)) != null) {
                menu.addElement(new MedicineMenuItem(farm, String.valueOf(byID2.name) + "(" + byID2.count + ")", new MedicineAction(farm, byID2), n = i));
            }
        }
        if (find.type == 50 && ItemCollector.hasProduct == 1 || find.type == 51 && PatrolNpc.hasProduct == 1) {
            menu.addElement(new Command(find.type == 50 ? "L\u1ea5y tr\u1ee9ng" : "V\u1eaft s\u1eefa", new CollectAction(farm, find.type - 50)));
        }
        menu.addElement(new SellAnimalMenuItem(farm, "B\u00e1n", new SellAnimalAction(farm)));
        GameCanvas.popupMenu.showMenuAt(menu, GameCanvas.menuX, GameCanvas.menuY - MapData.cellSize * CommandMenu.tileSize - 10, MapData.cellSize * CommandMenu.tileSize, MapData.cellSize * CommandMenu.tileSize);
    }

    static void showSeedChoiceBridge(final Farm farm, final int n) {
        final int plotIndex;
        // Asks the server to plant seed entry n in the cell in front of the player; local plot
        // state is not changed here.
        if ((plotIndex = farm.plotIndex(Farm.targetCell.x, Farm.targetCell.y)) < Farm.plots.size()) {
            final ItemEntry itemEntry = (ItemEntry) Farm.seeds.elementAt(n);
            GameRequestSender2.getInstance().sendPlantSeed(Farm.farmId, plotIndex, itemEntry.id);
        }
    }

    static void applyMode(final Farm farm, final byte b) {
        farm.setMode(b);
    }

    static void confirmClear(final Farm farm, final Plot plot) {
        final Callback callback = new ClearPlotAction(farm);
        // A living crop (cropId set and stage below 6) needs confirmation before clearing.
        if (plot.cropId != -1 && plot.stage < 6) {
            GameCanvas.showPrompt("\u0110ang c\u00f3 c\u00e2y tr\u1ed3ng, b\u1ea1n mu\u1ed1n ph\u00e1 kh\u00f4ng ?", callback);
        }
        else {
            callback.run();
        }
    }

    static void showSeedChoice(final Farm farm, final int n, final int n2) {
        final int i = n;
        // Tab 3 and any tab with a quantity already entered go to the price confirm; otherwise a
        // quantity is asked for first. Prices come from the crop (tab 0) or the item entry (tab
        // 2), and stay 0 for other tabs.
        if (n2 == 3 || TabMenu.hasQuantity()) {
            final int e = TabMenu.getQuantity();
            int b = 0;
            int b2 = 0;
            if (n2 == 0) {
                final CropInfo cropInfo;
                b = (cropInfo = ItemTable.getCropInfo(i)).prices[0];
                b2 = cropInfo.prices[1];
            }
            else if (n2 == 2) {
                b = ItemTable.findEntry(i).prices[0];
                b2 = ItemTable.findEntry(i).prices[1];
            }
            GameCanvas.showConfirm(b, b2, new BuyCoinAction(farm, i, e, b), new BuyGoldAction(farm, i, e, b2), null);
        }
        else {
            TabMenu.askQuantity();
        }
    }

    static void confirmSell(final Farm farm, final short n) {
        // Selling is refused when there are no goods.
        if (Farm.goods.size() == 0) {
            GameCanvas.showMessage("kh\u00f4ng c\u00f3 n\u00f4ng s\u1ea3n \u0111\u1ec3 b\u00e1n.");
            return;
        }
        GameCanvas.showPrompt("B\u1ea1n c\u00f3 mu\u1ed1n b\u00e1n n\u00f4ng s\u1ea3n kh\u00f4ng ?", new SellHarvestAction(farm, n));
    }

    static Vector getSeeds() {
        return Farm.seeds;
    }

    static Vector getItems() {
        return Farm.items;
    }

    static {
        // The row for mode 0 starts all zero; the lines below set its last five ticks to frame 1.
        frameTable = new byte[][] { new byte[10], { 2, 2, 2, 2, 2, 3, 3, 3, 3, 3 }, { 4, 4, 4, 4, 4, 5, 5, 5, 5, 5 }, { 6, 6, 6, 6, 6, 7, 7, 7, 7, 7 }, { 8, 8, 8, 8, 8, 9, 9, 9, 9, 9 } };
        Farm.frameTable[0][5] = 1;
        Farm.frameTable[0][6] = 1;
        Farm.frameTable[0][7] = 1;
        Farm.frameTable[0][8] = 1;
        Farm.frameTable[0][9] = 1;
        // Animal sprite sizes in tile units, three stages per slot for slots 0 to 2 and a single
        // entry for slot 3.
        Farm.cropSizes = new byte[][] { new byte[] { 13, 13 }, new byte[] { 15, 14 }, new byte[] { 19, 18 }, new byte[] { 29, 22 }, new byte[] { 32, 25 }, new byte[] { 37, 28 }, new byte[] { 22, 15 }, new byte[] { 24, 18 }, new byte[] { 29, 23 }, new byte[] { 28, 23 } };
    }
}
