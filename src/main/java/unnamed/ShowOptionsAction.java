/*
 * Callback that runs showOptions on the player menu it was built with.
 */
package unnamed;

final class ShowOptionsAction implements Callback
{
	private PlayerMenu menu;

	ShowOptionsAction(PlayerMenu menu)
	{
		this.menu = menu;
	}

	public final void run()
	{
		this.menu.showOptions();
	}
}
