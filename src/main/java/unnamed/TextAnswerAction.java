/*
 * When run, sends the text typed in the input dialog, together with the stored player id and item
 * type, then closes the dialog.
 */
package unnamed;

import main.GameCanvas;

final class TextAnswerAction implements Callback {
    private final int targetPlayerId;
    private final byte itemType;
	
    TextAnswerAction(TownListLoader loader, int targetPlayerId, byte itemType) {
        this.targetPlayerId = targetPlayerId;
        this.itemType = itemType;
    }

    public final void run() {
        RequestSender.getInstance().sendWithText(this.targetPlayerId, this.itemType, GameCanvas.inputDialog.textField.getText());
        GameCanvas.closeDialog();
    }
}
