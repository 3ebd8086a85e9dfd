/*
 * Clears the screen handler, shows the town screen, then closes the dialog.
 */
package unnamed;

import main.GameCanvas;

final class LostConnectionAction implements Callback {
    public final void run() {
        ServerMessageHandler.getInstance().screen = null;
        LoginFlow.getInstance().showTownScreen();
        GameCanvas.closeDialog();
    }
}
