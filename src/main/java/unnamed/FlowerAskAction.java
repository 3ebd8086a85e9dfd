/*
 * Asks whether to give the falling flower, passing FlowerConfirmAction as the message callback.
 */
package unnamed;

import main.GameCanvas;

final class FlowerAskAction implements Callback
{
	private PlayerMenu menu;

	FlowerAskAction(PlayerMenu menu)
	{
		this.menu = menu;
	}

	public final void run()
	{
		GameCanvas.showMessage("Bạn muốn tặng hoa rơi không ?", new FlowerConfirmAction(this));
	}
}
