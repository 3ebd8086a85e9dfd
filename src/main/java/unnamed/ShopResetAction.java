/*
 * Close action of the buy panel: it hides the panel, restores the default left command, drops the
 * others and closes any screen openPanel came from.
 */
package unnamed;

final class ShopResetAction implements Callback {

	private ShopMenu shop;
	ShopResetAction(ShopMenu shopmenu) {
		this.shop = shopmenu;
	}
	@Override
	public final void run() {
		shop.opened = false;
		shop.leftCommand = TradeSession.getInstance().defaultCommand;
		shop.rightCommand = null;
		shop.fireCommand = null;
		if (ShopMenu.getParentScreen(shop) != null) {
			ShopMenu.getParentScreen(shop).close();
			ShopMenu.clearParentScreen(shop, (CommandMenu) null);
		}
	}
}
