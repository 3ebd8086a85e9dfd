/*
 * Transfers the sprite's item to the selected player, passing 1 as the last transfer argument.
 */
package unnamed;

final class GiftCoinAction implements Callback
{
	private final Sprite sprite;

	GiftCoinAction(PlayerMenu menu, Sprite sprite)
	{
		this.sprite = sprite;
	}

	public final void run()
	{
		GameSender.getInstance().sendTransfer(PlayerMenu.selectedPlayer.id, this.sprite.itemId, 1);
	}
}
