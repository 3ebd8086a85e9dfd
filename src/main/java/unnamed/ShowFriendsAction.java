/*
 * Callback that runs showFriends on the player menu it was built with.
 */
package unnamed;

final class ShowFriendsAction implements Callback
{
	private PlayerMenu menu;

	ShowFriendsAction(PlayerMenu menu)
	{
		this.menu = menu;
	}

	public final void run()
	{
		this.menu.showFriends();
	}
}
