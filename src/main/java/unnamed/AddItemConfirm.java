package unnamed;

import main.GameMidlet;

// "Có" of "Bạn có muốn bỏ món đồ này không ?": take the item off, tell the server (-68 type 2), show the rest
final class AddItemConfirm implements Callback
{
	private final AddItemAskAction ask;
	private final MobInfo mob;

	AddItemConfirm(AddItemAskAction ask, MobInfo mob, ItemRequirement requirement)
	{
		this.ask = ask;
		this.mob = mob;
	}

	public final void run()
	{
		// The card is removed only if the found card has the exact item id. The server is told in
		// either case.
		CardItem card = ServerDataStore.findCard(ServerDataStore.slotOf(this.mob.itemId), GameMidlet.player.cards);
		if (card != null && card.id == this.mob.itemId)
		{
			GameMidlet.player.cards.removeElement(card);
			GameMidlet.player.sortCards();
		}
		GameSender.getInstance().sendBuyItem(2, this.mob.itemId);
		this.ask.menu.showInventory();
	}
}
