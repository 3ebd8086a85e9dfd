package unnamed;

final class BuyTransferAction implements Callback
{
	private final Sprite sprite;

	BuyTransferAction(PlayerMenu menu, Sprite sprite)
	{
		this.sprite = sprite;
	}

	public final void run()
	{
		GameSender.getInstance().sendTransfer(PlayerMenu.selectedPlayer.id, this.sprite.itemId, 1);
	}
}
