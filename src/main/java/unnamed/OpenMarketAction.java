/*
 * One callback does two jobs by its farm id: -1 builds a dialog of farms to visit, and any other
 * id sends a visit to that owner's farm and then leaves the current one.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;
import main.GameMidlet;

// The list of farms to visit (no farm id), and the pick of one farm (its owner's id).
final class OpenMarketAction implements Callback {
    private final Farm farm;
    private final int farmId;

    OpenMarketAction(Farm farm) {
        this(farm, -1);
    }

    OpenMarketAction(Farm farm, int farmId) {
        this.farm = farm;
        this.farmId = farmId;
    }

    public final void run() {
        if (this.farmId != -1) {
            SceneCollector.getInstance().visit(this.farmId);
            this.farm.leaveFarm();
            return;
        }
        final Vector menu = new Vector();
        // The player's own farm comes first under the player's id, then each farm in the registry,
        // then cancel.
        menu.addElement(new Command("N\u00f4ng tr\u1ea1i c\u1ee7a t\u00f4i", new OpenMarketAction(this.farm, GameMidlet.player.id)));
        final Vector farms = FarmRegistry.getInstance().farms;
        for (int i = 0; i < farms.size(); ++i) {
            final PlayerInfo owner = (PlayerInfo) farms.elementAt(i);
            menu.addElement(new Command(owner.name, new OpenMarketAction(this.farm, owner.id)));
        }
        menu.addElement(GameCanvas.cancelCommand);
        GameCanvas.showDialog("Th\u0103m n\u00f4ng tr\u1ea1i", menu);
    }
}
