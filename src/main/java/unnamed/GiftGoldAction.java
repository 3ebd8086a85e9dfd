/*
 * Transfers the sprite's item to the selected player, passing 2 as the last transfer argument.
 */
package unnamed;

final class GiftGoldAction implements Callback
{
	private final Sprite sprite;

	GiftGoldAction(PlayerMenu menu, Sprite sprite)
	{
		this.sprite = sprite;
	}

	public final void run()
	{
		GameSender.getInstance().sendTransfer(PlayerMenu.selectedPlayer.id, this.sprite.itemId, 2);
	}
}
