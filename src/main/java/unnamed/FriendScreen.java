/*
 * Lists friend names from FarmRegistry's farms vector. Showing the screen rebuilds the list and
 * asks the registry to load, and the load rebuilds the list again. An opener sets a callback
 * first; only then, and with at least one name, does Chọn appear. Picking stores the friend in
 * picked, closes the screen and runs the callback.
 */
package unnamed;

import java.util.Vector;

// The friend list (FarmRegistry's, loaded on showing); picking one runs the callback set by the opener.
public final class FriendScreen extends ScreenBase {
    // the friend screen while it is shown, else null
    public static FriendScreen current;
    /**
     * This is the same Vector object as the registry's farms, and the registry refills it in
     * place, so its reply shows up here.
     */
    public static Vector friends = FarmRegistry.getInstance().farms;
    // the friend picked last
    public static PlayerInfo picked;
    private static FriendScreen instance;
    private Callback callback;

    public static FriendScreen getInstance() {
        if (instance == null) {
            instance = new FriendScreen();
        }
        return instance;
    }

    private FriendScreen() {
        fireCommand = new Command("Đóng", new Action(0));
    }

    // rebuilds the list from friends
    public static void reset() {
        FriendScreen screen = getInstance();
        Vector names = new Vector();
        for (int i = 0; i < friends.size(); i++) {
            names.addElement(((PlayerInfo) friends.elementAt(i)).name);
        }
        screen.setLines("Bạn bè", names, true);
        screen.rightCommand = screen.callback != null && names.size() > 0 ? new Command("Chọn", new Action(1)) : null;
    }

    public static void addFriend(PlayerInfo player) {
        // A friend already listed by id is not added again, and the list is redrawn only while the
        // screen is shown.
        for (int i = 0; i < friends.size(); i++) {
            if (((PlayerInfo) friends.elementAt(i)).id == player.id) {
                return;
            }
        }
        friends.addElement(player);
        if (current != null) {
            reset();
        }
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
        reset();
    }

    public final void onShow() {
        reset();
        current = this;
        // Action 2 runs at once if the list is already loaded, otherwise when the -18 reply
        // arrives.
        FarmRegistry.getInstance().load(new Action(2));
        super.onShow();
    }

    public final void close() {
        current = null;
        super.close();
    }

    private static final class Action implements Callback {
        private final int kind;

        Action(int kind) {
            this.kind = kind;
        }

        public final void run() {
            FriendScreen screen = getInstance();
            if (kind == 2) {
                reset();
                return;
            }
            if (kind == 1) {
                // The callback is read before the screen closes, and it runs after the close.
                picked = (PlayerInfo) friends.elementAt(screen.selected);
                Callback callback = screen.callback;
                screen.close();
                callback.run();
                return;
            }
            screen.close();
        }
    }
}
