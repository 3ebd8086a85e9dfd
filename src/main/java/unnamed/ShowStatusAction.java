/*
 * Callback that runs showStatus on the player menu it was built with.
 */
package unnamed;

final class ShowStatusAction implements Callback
{
	private PlayerMenu menu;

	ShowStatusAction(PlayerMenu menu)
	{
		this.menu = menu;
	}

	public final void run()
	{
		this.menu.showStatus();
	}
}
