/*
 * Callback that runs the static PlayerMenu.showShop when triggered.
 */
package unnamed;

final class ShowShopAction implements Callback
{
	private PlayerMenu menu;

	ShowShopAction(PlayerMenu menu)
	{
		this.menu = menu;
	}

	public final void run()
	{
		PlayerMenu.showShop();
	}
}
