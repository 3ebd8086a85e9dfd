/*
 * Singleton that stores a screen index and either returns the current screen so it can be restored
 * later or asks the server for a state. captureScreen and restoreScreen work as a pair: keep the
 * screen that is returned, then pass it back to show it again.
 */
package unnamed;

import main.GameCanvas;

public class ScreenManager {
    private static ScreenManager instance;
    public int currentIndex;

    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public CommandMenu captureScreen(int index) {
        currentIndex = index;
        return GameCanvas.currentScreen;
    }

    public void restoreScreen(CommandMenu screen) {
        screen.onShow();
    }

    // a server state asked for: 9 the clothing shop's (ShopMenu.openShop)
    public void open(int index) {
        currentIndex = index;
        GameController.getInstance().sendRequest(index);
    }
}
