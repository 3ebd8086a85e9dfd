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
		Screen screen = ScreenManager.getInstance().captureScreen(ScreenManager.getInstance().currentIndex);
		if (FriendScreen.current != null)
		{
			FriendScreen.getInstance();
			FriendScreen.reset();
		}
		GameSender.getInstance().sendFriendState(this.player.id, true);
		ScreenManager.getInstance().restoreScreen(screen);
		GameCanvas.showNotice("Kết bạn với " + this.player.name + ".");
	}
}
