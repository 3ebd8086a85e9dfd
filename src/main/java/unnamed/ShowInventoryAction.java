/*
 * Callback that runs showInventory on the player menu it was built with.
 */
package unnamed;

final class ShowInventoryAction implements Callback
{
	private PlayerMenu menu;

	ShowInventoryAction(PlayerMenu menu)
	{
		this.menu = menu;
	}

	public final void run()
	{
		this.menu.showInventory();
	}
}
