/*
 * Callback that runs the static PlayerMenu.showRanking when triggered.
 */
package unnamed;

final class ShowRankingAction implements Callback
{
	private PlayerMenu menu;

	ShowRankingAction(PlayerMenu menu)
	{
		this.menu = menu;
	}

	public final void run()
	{
		PlayerMenu.showRanking();
	}
}
