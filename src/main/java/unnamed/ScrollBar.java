package unnamed;

import javax.microedition.lcdui.Graphics;

// Horizontal scroller of a row of slots: a track with a thumb at the selected slot.
public class ScrollBar {
    private int trackX, trackY, trackWidth, thumbWidth, count, selected;

    // x, y: panel origin; itemW × itemH: one slot; totalW: all slots; left, width: the track's offset and length
    // in the panel; rowH: height of the slot row the track lies under; count: number of slots
    public void setBounds(int x, int y, int itemW, int itemH, int totalW, int left, int width, int rowH, int count) {
        trackX = x + left;
        trackY = y + itemH + 2 * rowH;
        trackWidth = width;
        // The thumb is width² / totalW, clamped to 4..width. A width of 100 over a total of 400
        // gives 25.
        thumbWidth = Math.max(4, Math.min(width, width * width / totalW));
        this.count = count;
    }

    public void setSelected(int index) {
        selected = index;
    }

    public void paint(Graphics g) {
        g.setColor(0xC9A26B);
        g.fillRect(trackX, trackY, trackWidth, 3);
        g.setColor(0x7A4A1E);
        // The thumb moves over the free track in count - 1 steps. With track 100, thumb 25, count
        // 5 and selected 2, x is 75 * 2 / 4 = 37. A count of 1 keeps it at the left.
        g.fillRect(trackX + (trackWidth - thumbWidth) * selected / Math.max(1, count - 1), trackY, thumbWidth, 3);
    }
}
