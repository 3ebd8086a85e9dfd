/*
 * Closes the dialog and shows the command bar again; the loader argument is not kept.
 */
package unnamed;

import main.GameCanvas;

// "Đóng" of the -7 box.
final class CloseAction implements Callback {
    CloseAction(TownListLoader loader) {
    }

    public final void run() {
        GameCanvas.closeDialog();
        GameCanvas.commandBar.setVisible(true);
    }
}
