/*
 * Shop button that draws the heart image centred in its item cell and describes the heart in the
 * info panel on focus.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

final class HeartItemButton extends Command
{
	HeartItemButton(PlayerMenu menu, String title, Callback callback)
	{
		super(title, callback);
	}

	public final void drawIcon(Graphics graphics, int x, int y)
	{
		graphics.drawImage(PlayerMenu.heartImage, x + InfoPanel.itemSize / 2, y + InfoPanel.itemSize / 2,
				Graphics.HCENTER | Graphics.VCENTER);
	}

	public final void onFocus()
	{
		// The heart sits one past the flower, so its index is the item count plus 1, e.g. 6 when
		// there are 5 items.
		if (InfoPanel.active && ShopMenu.getInstance().items.size() == InfoPanel.selectedIndex - 1)
		{
			InfoPanel.clear();
			InfoPanel.addLine("Tên: Heart");
			InfoPanel.addLine("Giá: " + GameCanvas.formatMoney(2000) + "$");
			InfoPanel.addLine("Tiền: " + GameCanvas.formatMoney(GameMidlet.player.money[0]) + "$");
		}
	}
}
