/*
 * Object placed on the map and drawn from one frame region of its sprite definition. The frame is
 * scaled by CommandMenu.tileSize and is skipped when it lies outside the camera view.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class MapObject extends ObjectBase {
    public short mapId;
    public short spriteIndex;
    /**
     * Passed as the transform argument of drawRegion.
     */
    public byte alpha;
    // the byte -41 sends after spriteIndex; sent back by -74
    public byte state;

    public MapObject() {
    }

    /**
     * wx is stored as mapId, truncated to a short.
     */
    public MapObject(int kind, int x, int y, int wx, short si) {
        this.kind = (byte) kind;
        this.x = x;
        this.y = y;
        mapId = (short) wx;
        spriteIndex = si;
    }

    public final void paint(Graphics g) {
        SpriteDef def = ServerDataStore.getSpriteDef(spriteIndex);
        // Returns without drawing while hasFrame reports the region unavailable.
        if (!ServerDataStore.hasFrame(def.regionId))
            return;
        FrameRegion region = ServerDataStore.regions[def.regionId];
        // Each side is widened by the region size, so objects near an edge still draw; e.g.
        // tileSize 2, x+offsetX 10, width 8 gives a right edge of (10+8)*2 = 36, skipped only if
        // below cameraX.
        if ((x + def.offsetX + region.width) * CommandMenu.tileSize < CommandMenu.cameraX || (x + def.offsetX - region.width) * CommandMenu.tileSize > CommandMenu.cameraX + GameCanvas.screenWidth || (y + def.offsetY + region.height) * CommandMenu.tileSize < CommandMenu.cameraY || (y + def.offsetY - region.height) * CommandMenu.tileSize > CommandMenu.cameraY + GameCanvas.screenHeight)
            return;
        int bx = (x + def.offsetX) * CommandMenu.tileSize;
        int by = (y + def.offsetY) * CommandMenu.tileSize;
        g.drawRegion(ServerDataStore.getImageEntry(region.imageId).image, region.x * CommandMenu.tileSize, region.y * CommandMenu.tileSize, region.width * CommandMenu.tileSize, region.height * CommandMenu.tileSize, alpha, bx, by, 0);
    }

    public final void update() {
    }
}
