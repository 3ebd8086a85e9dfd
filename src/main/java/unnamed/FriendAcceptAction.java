/*
 * Accepts a friend request: adds the player, resets the friend screen if one exists, sends a yes
 * answer and shows a confirmation.
 */
package unnamed;

import main.GameCanvas;

final class FriendAcceptAction implements Callback
{
	private final PlayerInfo player;

	FriendAcceptAction(PlayerMenu menu, PlayerInfo player)
	{
		this.player = player;
	}

	public final void run()
	{
		// The current screen is captured before the friend update and answer, and restored after
		// them.
		CommandMenu screen = ScreenManager.getInstance().captureScreen(ScreenManager.getInstance().currentIndex);
		FriendScreen.addFriend(this.player);
		if (FriendScreen.current != null)
		{
			FriendScreen.getInstance();
			FriendScreen.reset();
		}
		GameSender.getInstance().sendFriendAnswer(this.player.id, true);
		ScreenManager.getInstance().restoreScreen(screen);
		GameCanvas.showMessage("Kết bạn với " + this.player.name + ".");
	}
}
