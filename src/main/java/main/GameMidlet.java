/*
 * Starts the game. On the first start it builds the canvas, the map data and a splash screen,
 * shows the canvas and starts one loop thread. destroyApp clears the loop reference, which ends
 * GameCanvas.run, and closes the network. showConfirm asks before sending an SMS.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Callback;
import unnamed.NetworkState;
import unnamed.PlayerInfo;
import unnamed.Slot;
import unnamed.SplashScreen;

public class GameMidlet extends MIDlet {
	public static GameMidlet instance;
	public static PlayerInfo player;
	public static int state;
	public static Slot mapData;
	public static Object lastTrade;
	static Thread loop;

	public GameMidlet() {
		instance = this;
	}

	protected void startApp() {
		if (GameCanvas.instance == null) {
			new GameCanvas();
			mapData = new Slot();
			GameCanvas.currentScreen = new SplashScreen();
		}
		Display.getDisplay(this).setCurrent(GameCanvas.instance);
		if (loop == null) {
			loop = new Thread(GameCanvas.instance);
			loop.start();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		loop = null;
		NetworkState.getInstance().close();
	}

	// asks, then sends the SMS in the background; SmsSender takes the address first
	public static void showConfirm(String text, String url, Callback onSent, Callback onError) {
		final SmsSender sender = new SmsSender(url, text, onSent, onError);
		// The prompt shows the address after '//', and the SMS thread starts only when 'Có' is
		// chosen.
		GameCanvas.showPrompt("Gửi tin nhắn \"" + text + "\" tới " + url.substring(url.indexOf("//") + 2) + "?", new Callback() {
			public void run() {
				new Thread(sender).start();
			}
		});
	}
}
