package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class MapObject extends ObjectBase {
    public short worldX;
    public short spriteIndex;
    public byte alpha;

    public MapObject() {
    }

    public MapObject(int kind, int x, int y, int wx, short si) {
        this.kind = (byte) kind;
        this.x = x;
        this.y = y;
        worldX = (short) wx;
        spriteIndex = si;
    }

    public final void paint(Graphics g) {
        SpriteDef def = ServerDataStore.getSpriteDef(spriteIndex);
        FrameRegion region = ServerDataStore.regions[def.regionId];
        if ((x + def.offsetX + region.width) * Display.scale < Camera.x || (x + def.offsetX - region.width) * Display.scale > Camera.x + GameCanvas.screenWidth || (y + region.height) * Display.scale < Camera.y || (y + def.offsetY - region.height) * Display.scale > Camera.y + GameCanvas.screenHeight)
            return;
        int bx = (x + def.offsetX) * Display.scale;
        int by = (y + def.offsetY) * Display.scale;
        g.drawRegion(ServerDataStore.getImageEntry(region.imageId).image, region.srcX * CommandMenu.tileSize, region.srcY * CommandMenu.tileSize, region.width * CommandMenu.tileSize, region.height * CommandMenu.tileSize, alpha, bx, by, 0);
    }

    public final void update() {
    }
}
