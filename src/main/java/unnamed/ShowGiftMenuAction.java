/*
 * Callback that runs the static PlayerMenu.showGiftMenu when triggered.
 */
package unnamed;

final class ShowGiftMenuAction implements Callback
{
	private PlayerMenu menu;

	ShowGiftMenuAction(PlayerMenu menu)
	{
		this.menu = menu;
	}

	public final void run()
	{
		PlayerMenu.showGiftMenu();
	}
}
