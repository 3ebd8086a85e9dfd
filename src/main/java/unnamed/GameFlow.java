package unnamed;

// Leaves the splash for the login screen and connects; the server answers with the town list (-59).
public final class GameFlow {
    private static GameFlow instance;
    private boolean started;

    public static GameFlow getInstance() {
        if (instance == null) {
            instance = new GameFlow();
        }
        return instance;
    }

    // called every frame by SplashScreen once its logo has shown
    public final void startGame() {
        // startGame runs every frame; started makes the switch happen only once and is never
        // cleared.
        if (this.started) {
            return;
        }
        // It is set before the calls below, so a nested call returns at once.
        this.started = true;
        SplashScreen.hideImages();
        Account.getInstance().onShow();
        LoginFlow.getInstance().reloadTowns();
    }
}
