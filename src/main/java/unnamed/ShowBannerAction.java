/*
 * Shows a fixed banner message whose callback, BannerCallback, receives this action and through it
 * the screen field.
 */
package unnamed;

import main.GameCanvas;

final class ShowBannerAction implements Callback
{
	final PanelScreen screen;

	ShowBannerAction(PanelScreen screen)
	{
		this.screen = screen;
	}

	public final void run()
	{
		GameCanvas.showMessage("Thế giới hack crack games www.gameportal.example", new BannerCallback(this));
	}
}
