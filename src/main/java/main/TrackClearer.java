/*
 * Callback whose run clears GameCanvas.pendingTask, leaving nothing else changed.
 */
package main;

import unnamed.Callback;

final class TrackClearer implements Callback {
	public final void run() {
		GameCanvas.pendingTask = null;
	}
}
