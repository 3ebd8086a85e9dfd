/*
 * Runs the shared map view. update advances map objects, actors, particles and the player, then
 * eases the camera toward the player and stores the player's screen position. paint draws the same
 * lists offset by the camera, and paintTop draws the bar above them. Camera values live in
 * CommandMenu and are shared with other code. The instance is also the callback that shows the
 * player's details.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

// the world view: map objects and actors under the camera, the top bar with the wallet
public class WorldView implements Callback {
    private static WorldView instance;
    public static Image cursorImage;
    public Command infoCommand;

    static {
        // a small down arrow, transparent around it
        int[] argb = new int[9 * 6];
        // Row r fills columns r to 8 - r, so each row narrows by one at each side; row 4 keeps one
        // pixel and row 5 stays empty.
        for (int row = 0; row < 6; row++) {
            for (int col = row; col < 9 - row; col++) {
                // The top row and both slanted edges take the outline colour and the inside takes
                // the fill; unset pixels stay 0 and so are fully transparent.
                argb[row * 9 + col] = row == 0 || col == row || col == 8 - row ? 0xff7a4a00 : 0xffffd200;
            }
        }
        cursorImage = Image.createRGBImage(argb, 9, 6, true);
    }

    public static WorldView getInstance() {
        if (instance == null) {
            instance = new WorldView();
        }
        return instance;
    }

    private WorldView() {
        infoCommand = new Command("Thông tin", this);
    }

    // the mode is the kind of map shown (its id: 25 the farm, 57-59 the shops); one value with ModeManager's
    public void setMode(int mode) {
        ModeManager.setMode((byte) mode);
    }

    // shows the player's own details (infoCommand)
    public void run() {
        PlayerInfo p = GameMidlet.player;
        GameCanvas.showMessage(p.name + "\nCấp độ: " + p.level + "\nXu: " + GameCanvas.formatMoney(p.money[0])
                + "\nXu nông trại: " + GameCanvas.formatMoney(p.money[1]) + "\nLượng: " + GameCanvas.formatMoney(p.money[2]));
    }

    public void update() {
        for (int i = 0; i < MapData.objects.size(); i++) {
            ((ObjectBase) MapData.objects.elementAt(i)).update();
        }
        for (int i = 0; i < MapData.actors.size(); i++) {
            ((MovingActor) MapData.actors.elementAt(i)).update();
        }
        for (int i = MapData.particles.size() - 1; i >= 0; i--) {
            ((ObjectBase) MapData.particles.elementAt(i)).update();
        }
        // The player is updated here only when not already among the actors, so it is not stepped
        // twice.
        PlayerInfo p = GameMidlet.player;
        if (p != null) {
            if (!MapData.actors.contains(p)) {
                p.update();
            }
            // The camera moves a quarter of the remaining gap per frame: target 100 from 0 gives
            // 25, then 43, then 57.
            CommandMenu.cameraX += (cameraTargetX() - CommandMenu.cameraX) / 4;
            CommandMenu.cameraY += (cameraTargetY() - CommandMenu.cameraY) / 4;
            // Player's position on screen, in pixels.
            GameCanvas.menuX = p.posX * CommandMenu.tileSize - CommandMenu.cameraX;
            GameCanvas.menuY = p.posY * CommandMenu.tileSize - CommandMenu.cameraY;
        }
    }

    // puts the camera on the player at once
    public void centre() {
        if (GameMidlet.player != null) {
            CommandMenu.cameraX = cameraTargetX();
            CommandMenu.cameraY = cameraTargetY();
        }
    }

    private int cameraTargetX() {
        int x = GameMidlet.player.posX * CommandMenu.tileSize - GameCanvas.screenWidth / 2;
        // The upper bound is the map width in pixels minus the screen width; e.g. a 480-pixel map
        // on a 240 screen caps at 240.
        return clamp(x, MapData.mapWidth * MapData.cellSize * CommandMenu.tileSize - GameCanvas.screenWidth);
    }

    private int cameraTargetY() {
        int y = GameMidlet.player.posY * CommandMenu.tileSize - GameCanvas.screenHeight / 2;
        // The row count comes from the tile array; zero width or no tiles gives 0 rows, so the
        // target clamps to 0.
        int rows = MapData.mapWidth > 0 && MapData.tiles != null ? MapData.tiles.length / MapData.mapWidth : 0;
        // The bottom margin is added so the last row can scroll up past the soft-key bar.
        return clamp(y, rows * MapData.cellSize * CommandMenu.tileSize - GameCanvas.screenHeight + CommandMenu.bottomMargin);
    }

    private static int clamp(int v, int max) {
        // The upper bound is applied first, then 0: when the map is smaller than the screen, max
        // is negative and the result is 0.
        if (v > max) {
            v = max;
        }
        return v < 0 ? 0 : v;
    }

    public void paint(Graphics g) {
        Ui.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, ModeManager.mode == 25 ? 0x6a9a3a : 0x4f8a3c, g);
        // Shift into map coordinates for drawing; this is undone afterwards so later painting
        // stays in screen coordinates.
        g.translate(-CommandMenu.cameraX, -CommandMenu.cameraY);
        for (int i = 0; i < MapData.objects.size(); i++) {
            ((ObjectBase) MapData.objects.elementAt(i)).paint(g);
        }
        for (int i = 0; i < MapData.actors.size(); i++) {
            ((MovingActor) MapData.actors.elementAt(i)).draw(g);
        }
        if (GameMidlet.player != null && !MapData.actors.contains(GameMidlet.player)) {
            GameMidlet.player.draw(g);
        }
        g.translate(CommandMenu.cameraX, CommandMenu.cameraY);
    }

    // top bar: name and the wallet of this mode (farm xu on the farm maps)
    public void paintTop(Graphics g) {
        PlayerInfo p = GameMidlet.player;
        if (p == null) {
            return;
        }
        int h = barHeight();
        Ui.fillRect(0, 0, GameCanvas.screenWidth, h, 0xfff2cc, g);
        Ui.fillRect(0, h, GameCanvas.screenWidth, 1, 0x7a4a1e, g);
        GameCanvas.font.drawText(g, p.name, 2, 2, 0);
        // The time is right-aligned just below the bar.
        GameCanvas.font.drawText(g, GameMidlet.mapData.time + "h", GameCanvas.screenWidth - 2, h + 2, 1);
        // On mode 25 only farm xu shows; elsewhere the first and third wallet values are formatted
        // together.
        String money = ModeManager.mode == 25 ? GameCanvas.formatMoney(p.money[1]) + " xu" : GameCanvas.formatMoney(p.money[0], p.money[2], false);
        // Right-aligned by measuring the text, drawn with left alignment.
        GameCanvas.font.drawText(g, money, GameCanvas.screenWidth - 2 - GameCanvas.font.textWidth(money), 2, 0);
    }

    private static int barHeight() {
        return GameCanvas.font.lineHeight() + 4;
    }

    // a tap on the top bar (right of the full-screen switch) opens the player's details
    public void handleInput() {
        if (GameMidlet.player != null && GameCanvas.pointerInside(80, 0, GameCanvas.screenWidth - 80, barHeight())) {
            // Clears the release so the same tap is not handled again.
            GameCanvas.touchReleased = false;
            infoCommand.action.run();
        }
    }
}
