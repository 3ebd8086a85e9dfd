/*
 * Closes the dialog and sends a draw acceptance for the current room and table.
 */
package unnamed;

import main.GameCanvas;

final class AcceptDrawAction implements Callback {
    AcceptDrawAction(BattleResultHandler handler) {
    }

    public final void run() {
        GameCanvas.closeDialog();
        // chấp nhận hòa
        RoomRequestSender.getInstance().sendDraw(GameState.roomId, GameState.tableId, true);
    }
}
