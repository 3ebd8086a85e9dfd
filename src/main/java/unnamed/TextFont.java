package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// The game font: white text with a dark shadow, readable on any background; callers do not set a colour.
public class TextFont {
    /**
     * One small system font for all text; widths and heights depend on the device.
     */
    private final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    // align: 0 left, 1 right, 2 centre; y is the top of the text
    public void drawText(Graphics g, String s, int x, int y, int align) {
        int anchor = Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT);
        g.setFont(font);
        g.setColor(0x202020);
        // Shadow first, one pixel down and right, then the white text over it.
        g.drawString(s, x + 1, y + 1, anchor);
        g.setColor(0xFFFFFF);
        g.drawString(s, x, y, anchor);
    }

    public int textWidth(String s) {
        return font.stringWidth(s);
    }

    public int lineHeight() {
        return font.getHeight();
    }

    // the text cut into lines no wider than width, at spaces and at each '\n'
    public String[] wrap(String text, int width) {
        Vector out = new Vector();
        int start = 0;
        while (true) {
            int nl = text.indexOf('\n', start);
            String para = text.substring(start, nl < 0 ? text.length() : nl);
            String line = "";
            int p = 0;
            while (p < para.length()) {
                // Two spaces in a row give an empty word, which keeps an extra space in the line.
                int sp = para.indexOf(' ', p);
                String word = para.substring(p, sp < 0 ? para.length() : sp);
                p = sp < 0 ? para.length() : sp + 1;
                String joined = line.length() == 0 ? word : line + " " + word;
                // A word moves down only when the line already holds text, so a single word wider
                // than width still gets a line of its own.
                if (line.length() > 0 && textWidth(joined) > width) {
                    out.addElement(line);
                    line = word;
                } else {
                    line = joined;
                }
            }
            // Each paragraph adds at least one line: "" gives one empty line and "a\n\nb" gives
            // three.
            out.addElement(line);
            if (nl < 0) {
                break;
            }
            start = nl + 1;
        }
        String[] lines = new String[out.size()];
        out.copyInto(lines);
        return lines;
    }
}
