/*
 * Asks whether to give a heart, passing HeartConfirmAction as the message callback.
 */
package unnamed;

import main.GameCanvas;

final class HeartAskAction implements Callback
{
	private PlayerMenu menu;

	HeartAskAction(PlayerMenu menu)
	{
		this.menu = menu;
	}

	public final void run()
	{
		GameCanvas.showMessage("Bạn có muốn tặng trái tim không ?", new HeartConfirmAction(this));
	}
}
