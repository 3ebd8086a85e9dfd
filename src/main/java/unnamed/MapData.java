package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

// The current map (statics) and a downloaded map record (instance: -14 blob, -11 route point).
// -14 blob (data): byte columns, byte rows, then columns * rows tile bytes, row by row.
// Tiles: 0 ground and 51 farm plot are walkable; others are blocked (1 water, 2 road, 3 house, 4 tree),
// 39 also lets an actor slide around it (MovingActor.trySlide).
public final class MapData {
	/**
	 * -1 while no map is current.
	 */
	public static int mapId = -1;
	public static MovingActor selected;
	public static Command selectedCommand;
	/**
	 * Map units per cell; paint multiplies by CommandMenu.tileSize to get pixels.
	 */
	public static int cellSize = 24;
	public static int mapWidth;
	public static byte[] tiles;
	public static byte[] cellFlags;
	public static Vector objects = new Vector();
	public static Vector actors = new Vector();
	public static Vector particles = new Vector();
	/**
	 * Indexed by tile type 0..4; 51 and other types get their colour in paint.
	 */
	private static final int[] tileColors = { 0x6fbf4a, 0x3f7fd0, 0x8a8a8a, 0xa0643c, 0x2f7a2f };

	public short id;
	public short value;
	public byte[] data;
	public short extra;

	public MapData() {
	}

	// makes a downloaded map the current map's tiles
	public static void load(MapData map) {
		// & 0xff reads sizes unsigned, up to 255 each. E.g. 20 columns by 15 rows copies 300 tile
		// bytes from offset 2.
		mapWidth = map.data[0] & 0xff;
		tiles = new byte[mapWidth * (map.data[1] & 0xff)];
		System.arraycopy(map.data, 2, tiles, 0, tiles.length);
		// Flags start cleared for every newly loaded map.
		cellFlags = new byte[tiles.length];
	}

	public static void setTile(int col, int row, byte type) {
		tiles[row * mapWidth + col] = type;
	}

	// puts the objects in drawing order: from the top of the map down
	public static void render(Vector objects) {
		// Insertion sort with a strict compare: objects with equal y keep their order.
		for (int i = 1; i < objects.size(); i++) {
			ObjectBase o = (ObjectBase) objects.elementAt(i);
			int j = i - 1;
			while (j >= 0 && ((ObjectBase) objects.elementAt(j)).y > o.y) {
				j--;
			}
			if (j != i - 1) {
				objects.removeElementAt(i);
				objects.insertElementAt(o, j + 1);
			}
		}
	}

	// tile type at a pixel, -1 outside the map
	public static int tileAt(int px, int py) {
		// Negatives are checked before dividing, because -1 / 24 rounds to 0 and would hit column
		// 0.
		if (tiles == null || px < 0 || py < 0 || px / cellSize >= mapWidth || py / cellSize >= tiles.length / mapWidth) {
			return -1;
		}
		return tiles[(py / cellSize) * mapWidth + px / cellSize];
	}

	public static boolean isWalkable(int px, int py) {
		int t = tileAt(px, py);
		return t == 0 || t == 51;
	}

	// the map under the camera: tiles, objects, actors and the player
	public static void paint(Graphics g) {
		int ts = CommandMenu.tileSize;
		// Pixels per cell, e.g. 24 * 2 = 48.
		int size = cellSize * ts;
		g.setColor(0);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		g.translate(-CommandMenu.cameraX, -CommandMenu.cameraY);
		int c0 = CommandMenu.cameraX / size;
		// First visible cell. The loops clamp it to 0 when the camera is left of or above the map.
		int r0 = CommandMenu.cameraY / size;
		// Needs a loaded map; tiles is null before load().
		int rows = tiles.length / mapWidth;
		for (int r = r0 < 0 ? 0 : r0; r < rows && r * size < CommandMenu.cameraY + GameCanvas.screenHeight; r++) {
			for (int c = c0 < 0 ? 0 : c0; c < mapWidth && c * size < CommandMenu.cameraX + GameCanvas.screenWidth; c++) {
				int t = tiles[r * mapWidth + c];
				g.setColor(t >= 0 && t < tileColors.length ? tileColors[t] : t == 51 ? 0x8a5a2a : 0x505050);
				g.fillRect(c * size, r * size, size, size);
				if (t == 2) {
					// road marking
					g.setColor(0xe0e0e0);
					g.fillRect(c * size + size / 4, r * size + size / 2 - ts, size / 2, 2 * ts);
				}
			}
		}
		for (int i = 0; i < objects.size(); i++) {
			((ObjectBase) objects.elementAt(i)).paint(g);
		}
		for (int i = 0; i < actors.size(); i++) {
			((MovingActor) actors.elementAt(i)).draw(g);
		}
		for (int i = 0; i < particles.size(); i++) {
			((ObjectBase) particles.elementAt(i)).paint(g);
		}
		// The player is drawn last, and only when not already among the actors, so never twice.
		if (GameMidlet.player != null && !actors.contains(GameMidlet.player)) {
			GameMidlet.player.draw(g);
		}
		// Undoes the camera shift so later painting uses screen coordinates.
		g.translate(CommandMenu.cameraX, CommandMenu.cameraY);
	}
}
