package unnamed;

// State of one login session, cleared when the link drops.
public final class GameSession {
    public static int farmId = -1;

    /**
     * Run when the link drops: it clears the farm, the shop category to reopen and the loaded
     * farms.
     */
    public static void reset() {
        farmId = -1;
        GameController.shopCategory = -1;
        FarmRegistry.getInstance().loaded = false;
        FarmRegistry.getInstance().farms.removeAllElements();
    }
}
