package unnamed;

import java.util.Vector;

import main.GameCanvas;
import main.GameMidlet;

// Farm messages from other players: offers (76) shown where they are made, chat lines (77) over the speaker.
public final class TradeScreen {
    private static TradeScreen instance;
    // int[] {player id, x, y, type}
    public static Vector offers = new Vector();

    public static TradeScreen getInstance() {
        if (instance == null) {
            instance = new TradeScreen();
        }
        return instance;
    }

    public static void addOffer(int id, short x, short y, byte type) {
        // x and y are widened to int in the stored array.
        offers.addElement(new int[] { id, x, y, type });
        final PlayerInfo who = GameWorld.findPlayer(id);
        // An unknown player is shown as "#" and his id, for example "#42".
        GameCanvas.showFloatText(who != null ? who.name : "#" + id, x, y, -1, 1, -1);
    }

    // over the speaker when he is on this map, else beside the player with his name
    public static void showNotice(int id, String text) {
        final PlayerInfo speaker = id == GameMidlet.player.id ? GameMidlet.player : GameWorld.findPlayer(id);
        // An unknown speaker (null) or one not on this map gets the float text instead of a
        // bubble.
        if (speaker == GameMidlet.player || MapData.actors.contains(speaker)) {
            speaker.effect = new SpeechBubble(60, text);
        } else {
            // Placed 40 pixels above the player.
            GameCanvas.showFloatText((speaker != null ? speaker.name + ": " : "") + text, GameMidlet.player.posX, GameMidlet.player.posY - 40, -1, 0, 40);
        }
    }
}
