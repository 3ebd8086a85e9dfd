/*
 * Callback that calls openSecond on the panel screen it was built with.
 */
package unnamed;

final class OpenSecondAction implements Callback
{
	private PanelScreen screen;

	OpenSecondAction(PanelScreen screen)
	{
		this.screen = screen;
	}

	public final void run()
	{
		this.screen.openSecond();
	}
}
