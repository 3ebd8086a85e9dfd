/*
 * Buy callback with two uses. Built with a shop menu, it buys that menu's selected item. Otherwise
 * it calls sendBuyItem with 1 and the stored value, then closes the dialog.
 */
package unnamed;

import main.GameCanvas;

final class BuyItemAction implements Callback
{
	private final int value;
	private ShopMenu shop;

	BuyItemAction(PlayerMenu menu, int value)
	{
		this.value = value;
	}

	// "Mua" of the clothing shop: the selected item
	BuyItemAction(ShopMenu shopMenu)
	{
		this.value = 0;
		this.shop = shopMenu;
	}

	public final void run()
	{
		if (shop != null)
		{
			ShopMenu.buyItem(((MobInfo)shop.items.elementAt(ShopMenu.getSelectedIndex(shop))).itemId);
			return;
		}
		GameSender.getInstance().sendBuyItem(1, this.value);
		GameCanvas.closeDialog();
	}
}
