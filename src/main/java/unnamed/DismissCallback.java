package unnamed;

import main.GameCanvas;

final class DismissCallback implements Callback {
	DismissCallback(DogGuard dog) {
	}

	public final void onConfirm() {
		Farm.getInstance().leaveFarm();
		GameCanvas.closeDialog();
	}
}
