package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

// the tables the server sends after login, read back by the drawing code
public final class ServerDataStore {
	public static Vector spriteDefs;
	public static FrameRegion[] regions;
	public static MobInfo[] mobTable;
	public static Vector itemEntries;
	public static Vector mapObjects;
	public static Vector shopItems;
	public static Vector busRoutes;
	public static int stopColumn;
	// -80 images: "" + id -> Image, and one ItemRequirement(0, 0, id) per image
	public static Hashtable icons = new Hashtable();
	/**
	 * Same order as the images added to icons.
	 */
	public static Vector iconIds = new Vector();
	public static int homeId = -1;
	private static Hashtable maps = new Hashtable();
	private static Hashtable imageEntries = new Hashtable();
	private static Hashtable asked = new Hashtable();
	private static Image blank;

	public static void setSpriteDefs(Vector defs) {
		spriteDefs = defs;
	}

	public static SpriteDef getSpriteDef(short spriteIndex) {
		// Throws if -40 has not been read yet or the index is past the list.
		return (SpriteDef) spriteDefs.elementAt(spriteIndex);
	}

	public static void setFrameRegions(FrameRegion[] byId) {
		regions = byId;
	}

	public static void setMobInfos(MobInfo[] byId) {
		mobTable = byId;
	}

	public static MobInfo findMob(short id) {
		// No bounds or null check here, unlike getSprite: id must be below mobTable.length.
		return mobTable[id];
	}

	// the Sprite an item is drawn with (its own or its base's), null for an item without art
	public static Sprite getSprite(int id) {
		if (mobTable == null || id < 0 || id >= mobTable.length || mobTable[id] == null) {
			return null;
		}
		MobInfo m = mobTable[id];
		// link is -1 or -2 for an entry with its own record (see -16) and otherwise the id of its
		// base. It is followed one step only.
		if (m.link >= 0) {
			m = mobTable[m.link];
		}
		return m instanceof Sprite ? (Sprite) m : null;
	}

	// body layer of an item: its own Sprite's or its base's
	public static int slotOf(int id) {
		Sprite s = getSprite(id);
		// Falls back to the entry's own slot when there is no Sprite, and to 0 for an unknown id.
		return s != null ? s.slot : mobTable != null && id >= 0 && id < mobTable.length && mobTable[id] != null ? mobTable[id].slot : 0;
	}

	public static CardItem findCard(int slot, Vector cards) {
		for (int i = 0; i < cards.size(); i++) {
			CardItem card = (CardItem) cards.elementAt(i);
			// The first card whose layer matches wins; null when none does.
			if (slotOf(card.id) == slot) {
				return card;
			}
		}
		return null;
	}

	// required level: minLevel of the item's Sprite
	public static int value(MobInfo m) {
		Sprite s = getSprite(m.itemId);
		return s != null ? s.minLevel : 0;
	}

	public static String describe(MobInfo m) {
		// A linked entry takes its base's name, so the base must be in mobTable.
		return m.link >= 0 ? mobTable[m.link].name : m.name;
	}

	// true when the region and its atlas image are here to draw
	public static boolean hasFrame(int regionId) {
		// Asking for the atlas image also requests it once when it has not arrived.
		return regions != null && regionId >= 0 && regionId < regions.length && regions[regionId] != null && getImageEntry(regions[regionId].imageId).image != null;
	}

	// Atlas images come the way icons do: -80 (GameRequestSender.requestImage) with the image id; asked once, null image until then.
	public static ObjectBase getImageEntry(int id) {
		ObjectBase entry = (ObjectBase) imageEntries.get(new Integer(id));
		if (entry == null) {
			entry = new ObjectBase();
			entry.image = getIcon(id);
			if (entry.image != null) {
				// Cached only once the image exists, so a later call picks it up after -80
				// arrives.
				imageEntries.put(new Integer(id), entry);
			}
		}
		return entry;
	}

	// an icon, a transparent dot while it is being fetched
	public static Image getImage(short id) {
		Image img = getIcon(id);
		if (img == null) {
			if (blank == null) {
				// One shared 1x1 pixel of ARGB 0, transparent because alpha is processed.
				blank = Image.createRGBImage(new int[1], 1, 1, true);
			}
			return blank;
		}
		return img;
	}

	private static Image getIcon(int id) {
		// icons is keyed by the decimal string of the id, unlike the Integer keys of asked.
		Image img = (Image) icons.get("" + id);
		if (img == null && asked.get(new Integer(id)) == null) {
			// Marked before sending, so each missing image is requested only once. This class
			// never clears asked.
			asked.put(new Integer(id), asked);
			GameRequestSender.getInstance().requestImage((short) id);
		}
		return img;
	}

	public static void setItemEntries(Vector entries) {
		itemEntries = entries;
	}

	public static void setMapData(MapData map) {
		// A map with an id already stored replaces the earlier one.
		maps.put(new Integer(map.id), map);
	}

	public static MapData getMap(int id) {
		return (MapData) maps.get(new Integer(id));
	}

	public static void setMapObjects(Vector objects) {
		mapObjects = objects;
	}

	public static void setShopItems(Vector items) {
		shopItems = items;
	}

	// -11: route points {id: a map with a bus stop, value: the map its bus goes to}; p1 the map the player starts in,
	// p2 the stop's column and p3 the road's row on every such map; p4, p5 unused
	public static void setBusRoutes(Vector routes, short p1, short p2, short p3, short p4, short p5) {
		busRoutes = routes;
		homeId = p1;
		stopColumn = p2;
		GameWorld.rowIndex = p3;
		// The world screen is shown as soon as the routes are stored.
		WorldScreen.getInstance().show();
	}
}
