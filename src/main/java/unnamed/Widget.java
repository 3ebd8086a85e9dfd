/*
 * Base drawable element whose update and paint do nothing unless overridden.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Widget {
	public void update() {
	}

	public void paint(Graphics g, int x, int y) {
	}
}
