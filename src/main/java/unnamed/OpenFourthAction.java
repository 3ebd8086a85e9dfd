/*
 * Callback that calls openFourth on the panel screen it was built with.
 */
package unnamed;

final class OpenFourthAction implements Callback
{
	private PanelScreen screen;

	OpenFourthAction(PanelScreen screen)
	{
		this.screen = screen;
	}

	public final void run()
	{
		this.screen.openFourth();
	}
}
