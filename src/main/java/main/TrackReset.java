/*
 * Callback whose run sets GameCanvas.pendingTask to null, as TrackClearer does.
 */
package main;

import unnamed.Callback;

final class TrackReset implements Callback {
	public final void run() {
		GameCanvas.pendingTask = null;
	}
}
