/*
 * Sets PlayerMenu's mode to modeIndex plus 4; both branches agree, e.g. 0 gives 4 and 2 gives 6.
 */
package unnamed;

final class SetModeAction implements Callback
{
	private PlayerMenu menu;
	private final int modeIndex;

	SetModeAction(PlayerMenu menu, int modeIndex)
	{
		this.menu = menu;
		this.modeIndex = modeIndex;
	}

	public final void run()
	{
		if (this.modeIndex == 0)
		{
			PlayerMenu.setMode(4);

		}
		else
		{
			PlayerMenu.setMode(this.modeIndex + 4);
		}
	}
}
