/*
 * Asks the player, through a message dialog, whether to discard an item, and passes this action,
 * the item and its requirement to AddItemConfirm.
 */
package unnamed;

import main.GameCanvas;

final class AddItemAskAction implements Callback
{
	final PlayerMenu menu;
	private final MobInfo mob;
	private final ItemRequirement requirement;

	AddItemAskAction(PlayerMenu menu, MobInfo mob, ItemRequirement ref)
	{
		this.menu = menu;
		this.mob = mob;
		this.requirement = ref;
	}

	public final void run()
	{
		GameCanvas.showMessage("Bạn có muốn bỏ món đồ này không ?", new AddItemConfirm(this, mob, requirement));
	}
}
