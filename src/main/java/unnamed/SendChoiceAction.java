/*
 * Sends the value fixed at construction as a choice through the game controller.
 */
package unnamed;

final class SendChoiceAction implements Callback
{
	private final int value;

	SendChoiceAction(PlayerMenu menu, int value)
	{
		this.value = value;
	}

	public final void run()
	{
		GameController.getInstance().sendChoice(this.value);
	}
}
