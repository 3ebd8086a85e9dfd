/*
 * Sends gift 0 only while pendingGift is -1, then runs the info panel shop's panelB callback when
 * a shop exists.
 */
package unnamed;

final class FlowerConfirmAction implements Callback
{
	private FlowerAskAction ask;

	FlowerConfirmAction(FlowerAskAction ask)
	{
		this.ask = ask;
	}

	public final void run()
	{
		if (GameWorld.pendingGift == -1)
		{
			PlayerMenu.sendGift(0);
		}

		if (InfoPanel.getInstance().shop != null)
		{
			InfoPanel.getInstance().shop.panelB.run();
		}
	}
}
