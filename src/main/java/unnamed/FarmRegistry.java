package unnamed;

import java.util.Vector;

import main.GameMidlet;

// The farms one can visit: those of the players met at the farm gate.
public final class FarmRegistry {
    private static FarmRegistry instance;
    public Vector farms = new Vector();

    public static FarmRegistry getInstance() {
        if (instance == null) {
            instance = new FarmRegistry();
        }
        return instance;
    }

    // keeps the players the farm gate's 50 reply brought (they stand in MapData.actors)
    public void remember() {
        for (int i = 0; i < MapData.actors.size(); ++i) {
            final Object actor = MapData.actors.elementAt(i);
            if (actor instanceof PlayerInfo && actor != GameMidlet.player && findFarm(((PlayerInfo) actor).id) == null) {
                this.farms.addElement(actor);
            }
        }
    }

    public void load(Callback onLoaded) {
        this.remember();
        onLoaded.run();
    }

    public static PlayerInfo findFarm(int farmId) {
        final Vector farms = getInstance().farms;
        for (int i = 0; i < farms.size(); ++i) {
            final PlayerInfo owner = (PlayerInfo) farms.elementAt(i);
            if (owner.id == farmId) {
                return owner;
            }
        }
        return null;
    }
}
