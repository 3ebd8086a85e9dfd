/*
 * Dialog callback that makes the player leave the farm, then closes the dialog.
 */
package unnamed;

import main.GameCanvas;

final class DismissCallback implements Callback {
	DismissCallback(DogGuard dog) {
	}

	public final void run() {
		Farm.getInstance().leaveFarm();
		GameCanvas.closeDialog();
	}
}
