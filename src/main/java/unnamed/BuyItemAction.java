package unnamed;

import main.GameCanvas;

final class BuyItemAction implements Callback
{
	private final int value;

	BuyItemAction(PlayerMenu menu, int value)
	{
		this.value = value;
	}

	public final void run()
	{
		GameSender.getInstance().sendBuyItem(1, this.value);
		GameCanvas.closeDialog();
	}
}
