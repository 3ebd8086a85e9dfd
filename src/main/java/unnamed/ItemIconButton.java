/*
 * Shop button that draws the server image for the entry's iconId, centred in the item cell.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemIconButton extends Command
{
	private final ShopEntry entry;

	ItemIconButton(PlayerMenu menu, String name, Callback callback, ShopEntry shopEntry)
	{
		super(name, callback);
		this.entry = shopEntry;
	}

	public final void drawIcon(Graphics g, int x, int y)
	{
		// iconId is cast to short, so it must fit in 16 bits.
		g.drawImage(ServerDataStore.getImage((short) this.entry.iconId), x + InfoPanel.itemSize / 2, y + InfoPanel.itemSize / 2,
				Graphics.HCENTER | Graphics.VCENTER);
	}
}
