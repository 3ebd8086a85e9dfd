/*
 * Callback that runs showHelp on the player menu it was built with.
 */
package unnamed;

final class ShowHelpAction implements Callback
{
	private PlayerMenu menu;

	ShowHelpAction(PlayerMenu menu)
	{
		this.menu = menu;
	}

	public final void run()
	{
		this.menu.showHelp();
	}
}
