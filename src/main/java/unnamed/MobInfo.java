package unnamed;

import javax.microedition.lcdui.Graphics;

// one -16 record: a clothing item (Sprite), a variant of one (MobInfoBasic, link = base id) or a plain item (MobInfoSimple)
public abstract class MobInfo {
	public short itemId;
	// [0] price in xu, [1] price in lượng
	public int[] costs = new int[2];
	// -2 plain item, -1 own Sprite, >= 0 id of the base Sprite
	public short link;
	// body layer: 10 trousers, 20 shirt, 30..50 others, -1 special
	public byte slot;
	// shop category
	public byte level;
	public String name;
	public short price;

	public MobInfo() {
	}

	// frame 'frame' of the item's sprite anchored at (x, y); without art a grey square
	public void drawIcon(Graphics g, int x, int y, int frame, int anchor) {
		// Falls back to a grey square, 10 tiles wide and centred on (x, y) whatever the anchor,
		// when the sprite or its frame art isn't loaded.
		Sprite s = ServerDataStore.getSprite(itemId);
		int ts = CommandMenu.tileSize;
		if (s == null || !ServerDataStore.hasFrame(s.frameIds[frame])) {
			g.setColor(0x9a9a9a);
			g.fillRect(x - 5 * ts, y - 5 * ts, 10 * ts, 10 * ts);
			return;
		}
		FrameRegion r = ServerDataStore.regions[s.frameIds[frame]];
		int left = x;
		int top = y;
		// Anchor bits shift by the frame size scaled by tileSize. E.g. width 20 with ts 2 and
		// HCENTER moves left by 20.
		if ((anchor & Graphics.HCENTER) != 0) {
			left -= r.width * ts / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			left -= r.width * ts;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			top -= r.height * ts / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			top -= r.height * ts;
		}
		// Per-frame offsets are applied after anchoring.
		s.drawFrame(g, frame, left - s.offsetX[frame] * ts, top - s.offsetY[frame] * ts, 0);
	}

	public void paint(Graphics g, int x, int y, int anchor) {
		drawIcon(g, x, y, 0, anchor);
	}
}
