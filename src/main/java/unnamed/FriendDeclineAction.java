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
		Screen screen = ScreenManager.getInstance().captureScreen(ScreenManager.getInstance().currentIndex);
		GameSender.getInstance().sendFriendState(this.player.id, false);
		ScreenManager.getInstance().restoreScreen(screen);
	}
}
