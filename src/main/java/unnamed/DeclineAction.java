package unnamed;

import main.GameCanvas;

// OK of the -53 type-0 notice (town refused): back to the town list.
final class DeclineAction implements Callback {
    DeclineAction(TownListLoader loader) {
    }

    public final void run() {
        // The dialog is closed before the town screen is shown.
        GameCanvas.closeDialog();
        LoginFlow.getInstance().showTownScreen();
    }
}
