/*
 * Sends gift 102 with no pending-gift check, then runs the info panel shop's panelB callback when
 * a shop exists.
 */
package unnamed;

final class HeartConfirmAction implements Callback
{
	private HeartAskAction ask;

	HeartConfirmAction(HeartAskAction ask)
	{
		this.ask = ask;
	}

	public final void run()
	{
		PlayerMenu.sendGift(102);

		if (InfoPanel.getInstance().shop != null)
		{
			InfoPanel.getInstance().shop.panelB.run();
		}
	}
}
