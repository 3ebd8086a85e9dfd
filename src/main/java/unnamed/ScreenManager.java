package unnamed;

import main.GameCanvas;
import main.GameMidlet;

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

    // 9 = the clothing shop
    public void open(int index) {
        currentIndex = index;
        if (index == 9) {
            ShopMenu shop = ShopMenu.getInstance();
            shop.onShow();
            shop.openWithItems(GameMidlet.player);
        }
    }
}
