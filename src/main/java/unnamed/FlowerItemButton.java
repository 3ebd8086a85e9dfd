/*
 * Shop button that draws the flower image centred in its item cell and describes the flower in the
 * info panel on focus.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

final class FlowerItemButton extends Command
{
	FlowerItemButton(PlayerMenu menu, String name, Callback callback)
	{
		super(name, callback);
	}

	public final void drawIcon(Graphics g, int x, int y)
	{
		g.drawImage(PlayerMenu.flowerImage, x + InfoPanel.itemSize / 2, y + InfoPanel.itemSize / 2,
				Graphics.HCENTER | Graphics.VCENTER);
	}

	public final void onFocus()
	{
		// The flower follows the shop items, so its index equals the item count, e.g. 5 when there
		// are 5 items.
		if (InfoPanel.active && ShopMenu.getInstance().items.size() == InfoPanel.selectedIndex)
		{
			InfoPanel.clear();
			InfoPanel.addLine("Tên: Hoa rơi");
			InfoPanel.addLine("Giá: 10.000$");
			InfoPanel.addLine("Tiền: " + main.GameCanvas.formatMoney(GameMidlet.player.money[0]) + "$");
		}
	}
}
