/*
 * Character sprite whose indexed frames are looked up in ServerDataStore and drawn scaled by
 * CommandMenu.tileSize, optionally mirrored.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite extends MobInfo {
    public byte minLevel;
    public byte gender;
    public short[] frameIds;
    public byte[] offsetX;
    public byte[] offsetY;

    /**
     * frameIds, offsetX and offsetY are parallel arrays read at the same index; a frame that
     * hasFrame rejects draws nothing.
     */
    public final void drawFrame(Graphics g, int index, int x, int y, int mirror) {
        if (!ServerDataStore.hasFrame(frameIds[index]))
            return;
        FrameRegion frame;
        Image img = ServerDataStore.getImageEntry((int)(frame = ServerDataStore.regions[frameIds[index]]).imageId).image;
        int dx = x + offsetX[index] * CommandMenu.tileSize;
        // a mirrored frame is shifted back across its anchor
        if (mirror == MovingActor.LEFT) {
            // E.g. offsetX 3, tileSize 2, width 10: dx starts at x+6, then loses (6<<1)+20 = 32,
            // ending at x-26.
            dx -= (((int) offsetX[index]) * CommandMenu.tileSize << 1) + frame.width * CommandMenu.tileSize;
        }

        g.drawRegion(img, frame.x * CommandMenu.tileSize, frame.y * CommandMenu.tileSize, frame.width * CommandMenu.tileSize, frame.height * CommandMenu.tileSize, mirror, dx, y + offsetY[index] * CommandMenu.tileSize, 0);
    }
}
