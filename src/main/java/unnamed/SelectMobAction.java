/*
 * Closes the menu, stores the item's id as the player menu's mob id, then runs the shop panelB
 * callback.
 */
package unnamed;

import main.GameCanvas;

final class SelectMobAction implements Callback
{
	private final MobInfo mob;

	SelectMobAction(PlayerMenu menu, MobInfo mob)
	{
		this.mob = mob;
	}

	public final void run()
	{
		GameCanvas.closeMenu();
		PlayerMenu.getInstance().setMobId(this.mob.itemId);
		InfoPanel.getInstance().shop.panelB.run();
	}
}
