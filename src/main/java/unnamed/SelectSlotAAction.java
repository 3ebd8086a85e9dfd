/*
 * slotA becomes the popup index plus 2, wrapped once past 6, so index 5 gives 1.
 */
package unnamed;

import main.GameCanvas;

final class SelectSlotAAction implements Callback
{
	SelectSlotAAction(PlayerMenu menu)
	{
	}

	public final void run()
	{
		if ((PlayerMenu.slotA = GameCanvas.popupMenu.index + 2) > 6){
			PlayerMenu.slotA -= 6;
		}
	}
}
