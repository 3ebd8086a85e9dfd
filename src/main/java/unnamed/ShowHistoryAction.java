/*
 * Callback that runs the static PlayerMenu.showHistory when triggered.
 */
package unnamed;

final class ShowHistoryAction implements Callback
{
	private PlayerMenu menu;

	ShowHistoryAction(PlayerMenu menu)
	{
		this.menu = menu;
	}

	public final void run()
	{
		PlayerMenu.showHistory();
	}
}
