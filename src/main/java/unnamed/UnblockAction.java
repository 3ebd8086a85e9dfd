/*
 * Clears the panel screen's blocked flag through the static setBlocked.
 */
package unnamed;

final class UnblockAction implements Callback
{
	private PanelScreen screen;

	UnblockAction(PanelScreen screen)
	{
		this.screen = screen;
	}

	public final void run()
	{
		PanelScreen.setBlocked(this.screen, false);
	}
}
