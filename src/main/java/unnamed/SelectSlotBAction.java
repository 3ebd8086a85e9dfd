/*
 * slotB becomes the popup index plus 2, wrapped once past 6, so index 4 gives 6 and index 5 gives
 * 1.
 */
package unnamed;

import main.GameCanvas;

final class SelectSlotBAction implements Callback
{
	SelectSlotBAction(PlayerMenu menu)
	{
	}

	public final void run()
	{
		PlayerMenu.slotB = GameCanvas.popupMenu.index + 2;
		if (PlayerMenu.slotB > 6)
		{
			PlayerMenu.slotB -= 6;
		}
	}
}
