/*
 * Holds the farm catalog, map points and sprite regions as static state filled by server replies,
 * each loader requesting the next step. loadMap asks for regions; setRegions asks for each image
 * the regions name; loadImage counts them down and asks for the catalog after the last one.
 * loadCatalog stores crops, entries and animals, sets the farm id to the player's and asks for the
 * inventory. applyMap and drawIcon read this state, so drawIcon needs regions and images loaded
 * first.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

// The farm catalog and the farm map, loaded in turn: 51 map, 55 regions, 54 images, 56 catalog, then 60 inventory.
public final class ItemTable {
    public static CropInfo[] crops = new CropInfo[0];
    public static Vector animalList = new Vector();
    public static FrameRegion[] regions;
    public static Image[] images;
    public static int pendingImages;
    private static ItemEntry[] entries = new ItemEntry[0];
    // the farm map of message 51: four plot areas (tiles), the spots of the farm (pixels), its size in tiles
    public static ItemRequirement[] plotAreas = new ItemRequirement[4];
    public static int mapColumns;
    public static int mapRows;

    public static CropInfo getCropInfo(int i) {
        // There is no bounds check; i must be within 0 to crops.length - 1.
        return crops[i];
    }

    public static CropInfo findCropInfo(int id) {
        // Linear search by id: the first match wins and null means the id is absent.
        for (int i = 0; i < crops.length; ++i) {
            if (crops[i].id == id) {
                return crops[i];
            }
        }
        return null;
    }

    public static ItemData findAnimal(int kind) {
        for (int i = 0; i < animalList.size(); ++i) {
            ItemData data = (ItemData) animalList.elementAt(i);
            if (data.kind == kind) {
                return data;
            }
        }
        return null;
    }

    public static ItemEntry findEntry(int id) {
        for (int i = 0; i < entries.length; ++i) {
            if (entries[i].id == id) {
                return entries[i];
            }
        }
        return null;
    }

    // points: 0-3 plot areas, 4 name sign, 5 egg nest, 6 milk spot, 7-8 troughs of types 52 and 51, 9 dog bowl
    public static void loadMap(byte n, short[] xs, short[] ys, int columns, int rows) {
        // xs and ys need at least ten entries, for indexes 0 to 9.
        for (int i = 0; i < 4; ++i) {
            plotAreas[i] = new ItemRequirement(xs[i], ys[i]);
        }
        Farm.targetCellStatic = new ItemRequirement(xs[4], ys[4]);
        ItemCollector.productPos = new Position(xs[5], ys[5]);
        PatrolNpc.productPos = new Position(xs[6], ys[6]);
        PatrolNpc.patrolA = new Position(xs[7], ys[7]);
        PatrolNpc.patrolB = new Position(xs[8], ys[8]);
        DogGuard.homePos = new Position(xs[9], ys[9]);
        mapColumns = columns;
        mapRows = rows;
        GameRequestSender2.getInstance().requestRegions();
    }

    // makes the farm map the current map (on entering a farm)
    public static void applyMap() {
        MapData.mapWidth = mapColumns;
        // Fresh arrays are sized columns × rows, for example 20 × 15 gives 300 cells. Objects,
        // actors and particles of the previous map are dropped.
        MapData.tiles = new byte[mapColumns * mapRows];
        MapData.cellFlags = new byte[mapColumns * mapRows];
        MapData.objects.removeAllElements();
        MapData.actors.removeAllElements();
        MapData.particles.removeAllElements();
        MapData.mapId = 24;
    }

    // asks for each image the regions use; pendingImages counts the images still coming
    public static void setRegions(FrameRegion[] byId) {
        GameCanvas.closeDialog();
        regions = byId;
        // The images array is sized by the largest imageId, so ids 0, 3 and 3 give length 4. If
        // every region is null, max stays -1, nothing is requested and the catalog is asked for at
        // once.
        int max = -1;
        for (int i = 0; i < byId.length; ++i) {
            if (byId[i] != null && byId[i].imageId > max) {
                max = byId[i].imageId;
            }
        }
        images = new Image[max + 1];
        boolean[] asked = new boolean[max + 1];
        for (int i = 0; i < byId.length; ++i) {
            // asked keeps each image from being requested twice, so pendingImages grows by the
            // number of distinct ids.
            if (byId[i] != null && !asked[byId[i].imageId]) {
                asked[byId[i].imageId] = true;
                // pendingImages is incremented from its current value rather than reset here.
                ++pendingImages;
                GameRequestSender2.getInstance().requestImage(byId[i].imageId);
            }
        }
        if (pendingImages == 0) {
            GameRequestSender2.getInstance().requestCatalog();
        }
    }

    public static void loadImage(short id, short type, byte[] png) {
        GameCanvas.closeDialog();
        // id must index the images array. The catalog is requested when the count reaches exactly
        // zero.
        images[id] = Image.createImage(png, 0, png.length);
        if (--pendingImages == 0) {
            GameRequestSender2.getInstance().requestCatalog();
        }
    }

    public static void loadCatalog(short n, CropInfo[] cropInfos, ItemEntry[] items, Vector animals) {
        GameCanvas.closeDialog();
        crops = cropInfos;
        entries = items;
        animalList = animals;
        // The farm id is set to the player's own id.
        GameSession.farmId = GameMidlet.player.id;
        GameRequestSender2.getInstance().requestInventory();
    }

    // icon of a farm item in a menu row: crops < 50, egg 50, milk 51, items 101.. from the "vp" strip
    public static void drawIcon(Graphics g, int id, int x, int y) {
        // Offsets scale with tileSize. A crop icon is frame 5 of the crop, centred at 10s,10s, and
        // its id must be in the catalog. For item ids above 100, the source is column id-101 of a
        // strip of 16s cells; for example, id 103 reads from x 32s. Ids 52 to 100 draw nothing.
        final int s = CommandMenu.tileSize;
        if (id < 50) {
            final CropInfo crop = findCropInfo(id);
            final FrameRegion region = regions[crop.frames[5]];
            g.drawRegion(images[region.imageId], region.x * s, region.y * s, region.width * s, region.height * s, 0, x + 10 * s, y + 10 * s, Graphics.VCENTER | Graphics.HCENTER);
        } else if (id == 50) {
            g.drawImage(Farm.iconImages[1], x + 10 * s, y + 10 * s, Graphics.VCENTER | Graphics.HCENTER);
        } else if (id == 51) {
            g.drawImage(Farm.tsSprite.icon, x + 10 * s, y + 10 * s, Graphics.VCENTER | Graphics.HCENTER);
        } else if (id > 100) {
            g.drawRegion(Farm.vpSprite.image, (id - 101) * 16 * s, 0, 16 * s, 16 * s, 0, x + 2 * s, y + 2 * s, Graphics.TOP | Graphics.LEFT);
        }
    }
}
