/*
 * slotC becomes the popup index plus 2, wrapped once past 4, so index 3 gives 5, which is stored
 * as 1.
 */
package unnamed;

import main.GameCanvas;

final class SelectSlotCAction implements Callback
{
	SelectSlotCAction(PlayerMenu menu)
	{
	}

	public final void run()
	{
		PlayerMenu.slotC = GameCanvas.popupMenu.index + 2;
		if (PlayerMenu.slotC > 4){
			PlayerMenu.slotC -= 4;
		}
	}
}
