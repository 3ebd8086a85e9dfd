/*
 * Callback that calls openFirst on the panel screen it was built with.
 */
package unnamed;

final class OpenFirstAction implements Callback
{
	private PanelScreen screen;

	OpenFirstAction(PanelScreen screen)
	{
		this.screen = screen;
	}

	public final void run()
	{
		this.screen.openFirst();
	}
}
