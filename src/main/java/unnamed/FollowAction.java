/*
 * Sends a follow request for selectedPlayer's id, so a player must be selected.
 */
package unnamed;

import main.GameMidlet;

final class FollowAction implements Callback
{
	FollowAction(PlayerMenu menu)
	{
	}

	public final void run()
	{
		GameController.getInstance().sendFollow(PlayerMenu.selectedPlayer.id);
	}
}
