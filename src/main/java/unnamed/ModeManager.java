package unnamed;

// The kind of map the client is in: the map's id (WorldView.setMode) or what the server puts it in (-63): 57-59 shop
// modes, 21 the ShopFlow list, 25 the farm, -1 none.
public final class ModeManager {
    public static int mode = -1;

    public static void setMode(byte newMode) {
        // The byte widens to int, so -1 stays -1.
        mode = newMode;
    }
}
