/*
 * Callback that runs showDetails on the player menu it was built with.
 */
package unnamed;

final class ShowDetailsAction implements Callback
{
	private PlayerMenu menu;

	ShowDetailsAction(PlayerMenu menu)
	{
		this.menu = menu;
	}

	public final void run()
	{
		this.menu.showDetails();
	}
}
