package main;

import unnamed.Callback;

final class TrackClearer implements Callback {
	public final void invoke() {
		GameCanvas.pendingTask = null;
	}
}
