package main;

import unnamed.Callback;

final class TrackReset implements Callback {
	public final void invoke() {
		GameCanvas.pendingTask = null;
	}
}
