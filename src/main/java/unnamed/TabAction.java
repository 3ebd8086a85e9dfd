/*
 * Selects the tab at tabIndex from PlayerMenu.tabs, doing nothing while the local player's lane is
 * 2.
 */
package unnamed;

import main.GameMidlet;

final class TabAction implements Callback
{
	private PlayerMenu menu;
	private final int tabIndex;

	TabAction(PlayerMenu menu, int tabIndex)
	{
		this.menu = menu;
		this.tabIndex = tabIndex;
	}

	public final void run()
	{
		if (GameMidlet.player.lane != 2)
		{
			PlayerMenu.selectTab(PlayerMenu.tabs[this.tabIndex]);
		}
	}
}
