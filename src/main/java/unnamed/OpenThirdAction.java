/*
 * Callback that calls openThird on the panel screen it was built with.
 */
package unnamed;

final class OpenThirdAction implements Callback
{
	private PanelScreen screen;

	OpenThirdAction(PanelScreen screen)
	{
		this.screen = screen;
	}

	public final void run()
	{
		this.screen.openThird();
	}
}
