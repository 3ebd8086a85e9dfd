package unnamed;

import java.io.IOException;
import java.util.Vector;

// The friends (-18), whose farms one can visit; the list the friend screen shows.
public final class FarmRegistry {
    private static FarmRegistry instance;
    public Vector farms = new Vector();
    public boolean loaded;
    private Callback onLoaded;

    public static FarmRegistry getInstance() {
        if (instance == null) {
            instance = new FarmRegistry();
        }
        return instance;
    }

    // asks the server for the friend list the first time; the reply (read) runs the callback
    public void load(Callback onLoaded) {
        // Once loaded, the callback runs at once and nothing is requested.
        if (this.loaded) {
            onLoaded.run();
            return;
        }
        // A later load before the reply replaces the waiting callback, so only the latest one
        // runs.
        this.onLoaded = onLoaded;
        RoomRequestSender.getInstance().requestFriendList();
    }

    // -18: the friend list (byte count, then int id and UTF name each); then the waiting callback
    public void read(Message msg) throws IOException {
        // The list is emptied first, so the reply replaces it in place.
        this.farms.removeAllElements();
        // The count is a signed byte; a byte above 127 reads negative and gives an empty list.
        for (int i = msg.getReader().readByte(); i > 0; --i) {
            final PlayerInfo friend = new PlayerInfo();
            friend.id = msg.getReader().readInt();
            friend.name = msg.getReader().readUTF();
            this.farms.addElement(friend);
        }
        this.loaded = true;
        if (this.onLoaded != null) {
            // Cleared before running, so each waiting callback runs once.
            final Callback callback = this.onLoaded;
            this.onLoaded = null;
            callback.run();
        }
    }

    public static PlayerInfo findFarm(int farmId) {
        // The first friend with the id, or null when none matches.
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
