/*
 * Confirm-dialog action that sends a type 2 buy for the item, but only when costs[1] is affordable
 * in currency index 2.
 */
package unnamed;

final class BuySecondAction implements Callback {

	private final MobInfo item;
	BuySecondAction(MobInfo item) {
		this.item = item;
	}
	@Override
	public final void run() 
	{
		if (!main.GameCanvas.canAfford(2, item.costs[1])) {
			return;
		}
		GameRequestSender.getInstance().sendBuy(item.itemId, 2);
	}
}
