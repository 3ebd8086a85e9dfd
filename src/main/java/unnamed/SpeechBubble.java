/*
 * Bubble effect that counts down one tick per follow call and reports finished at zero.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

// a text above an actor for a number of frames
public final class SpeechBubble extends Effect {
	private int ticks;
	private final String text;

	public SpeechBubble(int ticks, String text) {
		this.ticks = ticks;
		this.text = text;
	}

	public void follow(int x, int y) {
		super.follow(x, y);
		// Each position update spends one tick, so a bubble lasts as many follows as its start
		// value.
		--this.ticks;
	}

	public boolean isFinished() {
		return this.ticks <= 0;
	}

	public void draw(Graphics g) {
		int w = GameCanvas.font.textWidth(this.text) + 6;
		int h = GameCanvas.font.lineHeight() + 2;
		// Position is in map units scaled by the tile size; the box is centred above that point.
		int bx = this.x * CommandMenu.tileSize - w / 2;
		int by = this.y * CommandMenu.tileSize - h;
		g.setColor(0xffffff);
		g.fillRoundRect(bx, by, w, h, 6, 6);
		g.setColor(0x404040);
		g.drawRoundRect(bx, by, w - 1, h - 1, 6, 6);
		GameCanvas.font.drawText(g, this.text, this.x * CommandMenu.tileSize, by + 1, 2);
	}
}
