/*
 * Confirm-dialog action that sends a type 1 buy for the item, but only when costs[0] is affordable
 * in currency index 0.
 */
package unnamed;

final class BuyFirstAction implements Callback {

    private final MobInfo item;

	BuyFirstAction(MobInfo item) {
		this.item = item;
	}
	@Override
	public final void run() {
		if (!main.GameCanvas.canAfford(0, item.costs[0])) {
			return;
		}
		GameRequestSender.getInstance().sendBuy(item.itemId, 1);
	}

}
