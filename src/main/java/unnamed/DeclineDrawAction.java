/*
 * Sends a draw refusal for the current room and table, then closes the dialog.
 */
package unnamed;

import main.GameCanvas;

final class DeclineDrawAction implements Callback {
    DeclineDrawAction(BattleResultHandler handler) {
    }

    public final void run() {
        RoomRequestSender.getInstance().sendDraw(GameState.roomId, GameState.tableId, false);
        GameCanvas.closeDialog();
    }
}
