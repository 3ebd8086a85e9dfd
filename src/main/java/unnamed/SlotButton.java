/*
 * Button icon that stacks two frames at one spot: sprite 0 first, then sprite slot plus 4 over it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class SlotButton extends Command
{
	private final int slot;

	SlotButton(PlayerMenu menu, String name, Callback callback, int index)
	{
		super(name, callback);

		this.slot = index;
	}

	public final void drawIcon(Graphics g, int x, int y)
	{
		Sprite s = ServerDataStore.getSprite(0);
		// The y offset is 21 plus 20 for each tileSize step above 1, e.g. 41 at tileSize 2.
		s.drawFrame(g, 0, x + 2, y + 21 + (CommandMenu.tileSize - 1) * 20, 0);

		s = ServerDataStore.getSprite(this.slot + 4);

		s.drawFrame(g, 0, x + 2, y + 21 + (CommandMenu.tileSize - 1) * 20, 0);
	}
}
