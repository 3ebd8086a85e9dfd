/*
 * Clears every held and pressed key flag in GameCanvas's shared arrays, through one lazily created
 * instance.
 */
package unnamed;

import main.GameCanvas;

public class InputManager {
    private static InputManager instance;

    public static InputManager getInstance() {
        if (instance == null) {
            instance = new InputManager();
        }
        return instance;
    }

    public void releaseKeys() {
        for (int i = 0; i < GameCanvas.keyHeld.length; i++) {
            GameCanvas.keyHeld[i] = false;
            GameCanvas.keyPressed[i] = false;
        }
    }
}
