package unnamed;

import main.GameCanvas;

// Character creation: its choices are a menu over the screen, closed when the server answers (-35).
public final class CharacterCreator {
    /**
     * Closing the menu closes the creator, which has no screen of its own.
     */
    public static void close() {
        GameCanvas.closeMenu();
    }
}
