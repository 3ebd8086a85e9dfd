/*
 * Refuses the player's friend request, capturing the current screen before the send and restoring
 * it afterwards.
 */
package unnamed;

final class FriendDeclineAction implements Callback
{
	private final PlayerInfo player;

	FriendDeclineAction(PlayerMenu menu, PlayerInfo player)
	{
		this.player = player;
	}

	public final void run()
	{
		CommandMenu screen = ScreenManager.getInstance().captureScreen(ScreenManager.getInstance().currentIndex);
		GameSender.getInstance().sendFriendAnswer(this.player.id, false);
		ScreenManager.getInstance().restoreScreen(screen);
	}
}
