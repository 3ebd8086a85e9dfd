/*
 * Leave-command action that clears the shop's commands, which also ends the visit to the shop map.
 */
package unnamed;

final class ShopCloseAction implements Callback {

	private ShopMenu shop;
	
	ShopCloseAction(ShopMenu shopMenu) {
		this.shop = shopMenu;
	}
	@Override
	public final void run() 
	{
		shop.clearCommands();
	}
}
