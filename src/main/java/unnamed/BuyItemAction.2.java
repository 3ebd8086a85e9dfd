package unnamed;

final class BuyItemAction implements Callback {

    private ShopMenu shop;
    BuyItemAction(ShopMenu shopMenu) {
		this.shop = shopMenu;
	}
	@Override
	public final void run() 
	{
		ShopMenu.buyItem(((MobInfo)shop.items.elementAt(ShopMenu.getSelectedIndex(shop))).itemId);
	}

}
