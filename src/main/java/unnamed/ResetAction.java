/*
 * Ends waiting on the panel screen: clears its waiting flag, restores defaultState, zeroes
 * counter, shows panelB and hides panelC.
 */
package unnamed;

final class ResetAction implements Callback
{
	private PanelScreen screen;

	ResetAction(PanelScreen screen)
	{
		this.screen = screen;
	}

	public final void run()
	{
		PanelScreen.setWaiting(this.screen, false);
		this.screen.state = this.screen.defaultState;
		this.screen.counter = 0;
		this.screen.panelB.setVisible(true);
		this.screen.panelC.setVisible(false);
	}
}
