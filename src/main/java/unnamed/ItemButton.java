/*
 * Shop button for one item. It paints the item centred in the cell. When its slot is the selected
 * index, it lists the name, cost, a labelled value and the player's money.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

final class ItemButton extends Command
{
	private final MobInfo mob;
	private final int slot;

	ItemButton(PlayerMenu menu, String name, Callback callback, MobInfo mob, int slot)
	{
		super(name, callback);
		this.mob = mob;
		this.slot = slot;
	}

	public final void drawIcon(Graphics g, int x, int y)
	{
		this.mob.paint(g, x + InfoPanel.itemSize / 2, y + InfoPanel.itemSize / 2,
				Graphics.HCENTER | Graphics.VCENTER);
	}

	public final void onFocus()
	{
		if (InfoPanel.active && this.slot == InfoPanel.selectedIndex)
		{
			InfoPanel.clear();

			String namePrefix;
			// Slot 20 prefixes the name with "áo" (shirt) and slot 10 with "Quần" (trousers);
			// other slots show the bare name.
			if (this.mob.slot == 20)
			{
				namePrefix = "áo " + this.mob.name;
			}
			else if (this.mob.slot == 10)
			{
				namePrefix = "Quần " + this.mob.name;
			}
			else
			{
				namePrefix = this.mob.name;
			}

			InfoPanel.addLine(namePrefix);
			InfoPanel.addLine(GameCanvas.formatMoney(
					this.mob.costs[0], this.mob.costs[1], false));

			// The variable is reused here for the value line.
			namePrefix = Labels.labels[0] + ServerDataStore.value(this.mob);
			InfoPanel.addLine(namePrefix);
			InfoPanel.addLine("Tiền: " + GameCanvas.formatMoney(GameMidlet.player.money[0]) + "$");
		}
	}
}
