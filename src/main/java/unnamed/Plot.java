/*
 * Paints one farm plot: a soil square inset in its grid cell and coloured by tileState, then the
 * crop frame for its current stage, then weed, pest and water markers at three corners of the
 * cell. Cell positions are col and row times MapData.cellSize, and every drawing coordinate is
 * scaled by CommandMenu.tileSize.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// One farm plot: its soil, the crop at its stage, and weeds, pests or thirst over it.
public final class Plot extends ObjectBase {
    public int cropId = -1;
    public byte tileState;
    public int stage;
    public int age;
    public int picked;
    public int fertility;
    public boolean needsWater;
    public boolean hasWeeds;
    public boolean hasPests;
    public int col;
    public int row;
    public short minutes;

    public void paint(Graphics g) {
        final int s = CommandMenu.tileSize;
        final int cell = MapData.cellSize;
        // 34 tilled, 35 untilled, 36 dry, 37 watered
        g.setColor(tileState == 37 ? 0x5a3a1e : tileState == 36 ? 0xa88050 : tileState == 34 ? 0x6e4a28 : 0x8c6a40);
        // The square starts one unit in from the cell corner and is two units narrower, which
        // leaves a one-unit border on each side; with cell 8 it is a 6 by 6 square.
        g.fillRect((col * cell + 1) * s, (row * cell + 1) * s, (cell - 2) * s, (cell - 2) * s);
        if (cropId != -1) {
            final CropInfo crop = ItemTable.findCropInfo(cropId);
            // stage indexes the crop's frame list, so it must stay below crop.frames.length; the
            // crop is anchored bottom-centre at the object's own x, y, not at the cell corner.
            final FrameRegion region = ItemTable.regions[crop.frames[stage]];
            final Image image = ItemTable.images[region.imageId];
            if (image != null) {
                g.drawRegion(image, region.x * s, region.y * s, region.width * s, region.height * s, 0, x * s, y * s, Graphics.BOTTOM | Graphics.HCENTER);
            }
        }
        if (hasWeeds) {
            g.drawImage(Farm.plotImages[1], (col * cell + 2) * s, (row * cell + cell - 2) * s, Graphics.BOTTOM | Graphics.LEFT);
        }
        if (hasPests) {
            g.drawImage(Farm.wgSprite.icon, (col * cell + cell - 2) * s, (row * cell + cell - 2) * s, Graphics.BOTTOM | Graphics.RIGHT);
        }
        if (needsWater && cropId != -1) {
            g.drawImage(Farm.plotImages[0], (col * cell + cell - 2) * s, (row * cell + 2) * s, Graphics.TOP | Graphics.RIGHT);
        }
    }
}
