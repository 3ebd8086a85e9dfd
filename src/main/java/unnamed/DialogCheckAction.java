/*
 * Closes the dialog and sends request 8, but only if the confirm dialog is the current one.
 */
package unnamed;

import main.GameCanvas;

final class DialogCheckAction implements Callback
{
	DialogCheckAction(PlayerMenu menu)
	{
	}

	public final void run()
	{
		if (GameCanvas.currentDialog == ConfirmDialog.getInstance())
		{
			GameCanvas.closeDialog();
			GameController.getInstance().sendRequest(8);
		}
	}
}
