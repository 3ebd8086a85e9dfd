package unnamed;

import main.GameCanvas;

final class ClearTradeAction implements Callback {
    public final void run() {
        ServerMessageHandler.getInstance().screen = null;
        LoginFlow.getInstance().showTownScreen();
        GameCanvas.closeDialog();
    }
}
