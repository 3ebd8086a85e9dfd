package unnamed;

import javax.microedition.lcdui.Graphics;

// A grain of feed thrown from the player's hand: flies with gravity down to groundY (in MapData.particles),
// then lies there until eaten (in MapData.objects).
public final class FeedItem extends ObjectBase {
    public int width;
    public int height;
    public int velocityX;
    public int velocityY;
    public int groundY;
    public Callback onLand;
    public int posX;
    public int posY;

    public FeedItem(int x, int y) {
        this.posX = this.x = x;
        this.posY = this.y = y;
    }

    public void update() {
        // A null onLand means it is not flying, so nothing moves.
        if (this.onLand == null) {
            return;
        }
        this.posX += this.velocityX;
        this.posY += this.velocityY;
        // Gravity is +1 per update: velocityY -3 rises 3, 2, 1, then falls.
        ++this.velocityY;
        // It lands only while falling, so a throw that starts below groundY rises before it can
        // stop.
        if (this.velocityY > 0 && this.posY >= this.groundY) {
            this.posY = this.groundY;
            final Callback landed = this.onLand;
            // Cleared before running, so landing runs once.
            this.onLand = null;
            landed.run();
        }
        // x and y follow posX and posY every update.
        this.x = this.posX;
        this.y = this.posY;
    }

    public void paint(Graphics g) {
        g.setColor(0xf0d060);
        g.fillRect(this.posX * CommandMenu.tileSize, this.posY * CommandMenu.tileSize, this.width * CommandMenu.tileSize, this.height * CommandMenu.tileSize);
    }
}
