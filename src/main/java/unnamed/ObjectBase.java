package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// something drawn on the map at (x, y): kind -2 a swing effect strip, -3 the "buy land" marker; base of MapObject and Plot
public class ObjectBase {
	public byte kind;
	public int x;
	public int y;
	public int width;
	public Image image;

	public ObjectBase() {
	}

	public ObjectBase(int kind, int x, int y, int width) {
		this.kind = (byte) kind;
		this.x = x;
		this.y = y;
		this.width = width;
	}

	public ObjectBase(int kind, int x, int y, Image img) {
		this.kind = (byte) kind;
		this.x = x;
		this.y = y;
		this.image = img;
		// Frames are square: the side is the strip's height.
		this.width = img.getHeight();
	}

	public void paint(Graphics g) {
		int ts = CommandMenu.tileSize;
		if (this.image != null) {
			// square frames side by side, the current one by the farm's action frame
			int frame = Farm.animFrame * this.width % this.image.getWidth();
			// x and y are in map units, scaled by tileSize and drawn centred.
			g.drawRegion(this.image, frame, 0, this.width, this.width, 0, this.x * ts, this.y * ts, Graphics.HCENTER | Graphics.VCENTER);
		} else if (this.kind == -3 && Farm.buyLandImage != null) {
			g.drawImage(Farm.buyLandImage, this.x * ts, this.y * ts, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public void update() {
	}
}
