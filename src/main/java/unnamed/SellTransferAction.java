package unnamed;

final class SellTransferAction implements Callback
{
	private final Sprite sprite;

	SellTransferAction(PlayerMenu menu, Sprite sprite)
	{
		this.sprite = sprite;
	}

	public final void run()
	{
		GameSender.getInstance().sendTransfer(PlayerMenu.selectedPlayer.id, this.sprite.itemId, 2);
	}
}
