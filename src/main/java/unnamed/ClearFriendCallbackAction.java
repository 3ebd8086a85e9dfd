/*
 * Removes the friend screen's callback by setting it to null when run.
 */
package unnamed;

final class ClearFriendCallbackAction implements Callback
{
	ClearFriendCallbackAction(PlayerMenu menu)
	{
	}

	public final void run()
	{
		FriendScreen.getInstance().setCallback((Callback) null);
	}
}
