/*
 * Sends a buy request for the entry's item, using the selected player's id, or -1 when no player
 * is selected.
 */
package unnamed;

final class BuyEntryAction implements Callback
{
	private final ShopEntry entry;

	BuyEntryAction(PlayerMenu menu, ShopEntry e)
	{
		this.entry = e;
	}

	public final void run()
	{
		if (PlayerMenu.selectedPlayer != null)
		{
			GameController.getInstance().sendBuy(this.entry.itemId, PlayerMenu.selectedPlayer.id);
		}
		else
		{
			GameController.getInstance().sendBuy(this.entry.itemId, -1);
		}
	}
}
