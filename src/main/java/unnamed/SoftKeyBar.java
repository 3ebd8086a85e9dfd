package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

// Captions of the soft keys on the bottom bar (CommandMenu.bottomMargin high).
public class SoftKeyBar {
    private boolean visible = true;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void paint(Graphics g, Command left, Command right, Command fire) {
        if (!visible) {
            return;
        }
        int y = GameCanvas.screenHeight - CommandMenu.bottomMargin + (CommandMenu.bottomMargin - GameCanvas.font.lineHeight()) / 2;
        if (left != null) {
            GameCanvas.font.drawText(g, left.caption, 3, y, 0);
        }
        if (right != null) {
            // The right Command's caption goes in the middle, matching touchedIndex 1.
            GameCanvas.font.drawText(g, right.caption, GameCanvas.screenWidth / 2, y, 2);
        }
        if (fire != null) {
            // fireCommand's caption is right-aligned 3 pixels from the edge, matching touchedIndex
            // 2.
            GameCanvas.font.drawText(g, fire.caption, GameCanvas.screenWidth - 3, y, 1);
        }
    }

    // 0 left, 1 centre (rightCommand, key 5), 2 right (fireCommand, key 13) third of the bar under the pointer, else -1
    public int touchedIndex() {
        if (!visible || GameCanvas.pointerY < GameCanvas.screenHeight - CommandMenu.bottomMargin) {
            return -1;
        }
        int third = GameCanvas.screenWidth / 3;
        if (GameCanvas.pointerX < third) {
            return 0;
        }
        // With a width of 240 the third is 80: x < 80 gives 0, x >= 160 gives 2, anything else
        // gives 1.
        return GameCanvas.pointerX >= GameCanvas.screenWidth - third ? 2 : 1;
    }
}
