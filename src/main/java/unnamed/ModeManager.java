package unnamed;

// Mode the server puts the client in (-63): 57-59 shop modes, 21 the ShopFlow list, -1 none.
public final class ModeManager {
    public static int mode = -1;

    public static void setMode(byte newMode) {
        mode = newMode;
    }
}
