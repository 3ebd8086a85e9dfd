/*
 * slotD becomes the popup index plus 2, wrapped once past 9, so index 8 gives 1.
 */
package unnamed;

import main.GameCanvas;

final class SelectSlotDAction implements Callback
{
	SelectSlotDAction(PlayerMenu menu)
	{
	}

	public final void run()
	{
		if ((PlayerMenu.slotD = GameCanvas.popupMenu.index + 2) > 9)
		{
			PlayerMenu.slotD -= 9;
		}
	}
}
