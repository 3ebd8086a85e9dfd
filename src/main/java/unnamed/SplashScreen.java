/*
 * Fills the screen black and shows one logo for the first 30 frames, then the other logo until the
 * count passes 51, when the game starts. The images load once per class, and the static frame
 * count carries across instances.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends CommandMenu {
	private static int frameCounter;
	private static Image imageLit;
	private static Image imageDim;
	public static void hideImages()
	{
		imageLit = null;
		imageDim = null;
	}
	static {
		// If a load fails, the trace is printed and that image stays null.
		try {
			imageLit = Image.createImage("/lg.png");
			imageDim = Image.createImage("/lgVtc.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public SplashScreen() {
	}

	public final void update() {
		// startGame is called from every update in which the count is already 52 or more.
		if (frameCounter > 51) {
			GameFlow.getInstance().startGame();
		}

		frameCounter++;
	}
	public final void paint(Graphics g)
	{
		Ui.fillRect(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight, 0x00000000, g);
		// Anchor 3 centres the image on the screen.
		if (frameCounter < 30) {
			g.drawImage(imageDim, main.GameCanvas.screenWidth >> 1, main.GameCanvas.screenHeight >> 1, 3);
			return;
		}
		g.drawImage(imageLit, main.GameCanvas.screenWidth >> 1, main.GameCanvas.screenHeight >> 1, 3);   
	}
}
