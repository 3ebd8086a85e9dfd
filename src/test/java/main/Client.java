package main;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import unnamed.InputDialog;
import unnamed.Slot;
import unnamed.SplashScreen;

// Test support: the game in this JVM on MicroEmulator's device without a window, its frames stepped by the test,
// talking over a socket to the server stand-in (stubs/) started on a free port of this machine.
public final class Client {
	/**
	 * ServerStub sits in the default package, which a named package cannot import, so it is
	 * reached by reflection.
	 */
	static Object server;

	public interface Check {
		boolean holds();
	}

	public static void start() throws Exception {
		final J2SEFontManager fonts = new J2SEFontManager();
		final NoUiDisplayComponent component = new NoUiDisplayComponent();
		final J2SEInputMethod input = new J2SEInputMethod();
		EmulatorContext ctx = new EmulatorContext() {
			J2SEDeviceDisplay display = new J2SEDeviceDisplay(this);

			public DisplayComponent getDisplayComponent() {
				return component;
			}

			public InputMethod getDeviceInputMethod() {
				return input;
			}

			public DeviceDisplay getDeviceDisplay() {
				return display;
			}

			public FontManager getDeviceFontManager() {
				return fonts;
			}

			public InputStream getResourceAsStream(String name) {
				return Client.class.getResourceAsStream(name);
			}

			public boolean platformRequest(String url) {
				return false;
			}
		};
		// The device must be set before GameMidlet and GameCanvas are made.
		DeviceFactory.setDevice(DeviceImpl.create(ctx, Client.class.getClassLoader(), DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
		server = Class.forName("ServerStub").getMethod("start", new Class[] {int.class}).invoke(null, new Object[] {new Integer(0)});
		System.setProperty("avatar.server", "localhost:" + server.getClass().getMethod("port", new Class[0]).invoke(server, new Object[0]));
		new GameMidlet();
		new GameCanvas();
		GameMidlet.mapData = new Slot();
		GameCanvas.currentScreen = new SplashScreen();
	}

	// a line typed on the stand-in's console
	public static void console(String line) throws Exception {
		Method m = server.getClass().getDeclaredMethod("console", new Class[] {String.class});
		m.setAccessible(true);
		m.invoke(server, new Object[] {line});
	}

	public static void stopServer() throws Exception {
		server.getClass().getMethod("stop", new Class[0]).invoke(server, new Object[0]);
	}

	// fails the test unless the check holds within 10 s
	public static void waitFor(Check c) throws Exception {
		org.junit.Assert.assertTrue(until(c));
	}

	// steps frames until the check holds (false after 10 s)
	public static boolean until(Check check) throws InterruptedException {
		// The check runs after each frame, so at least one frame is stepped even when it already
		// holds.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			GameCanvas.frame();
			if (check.holds()) {
				return true;
			}
			Thread.sleep(5);
		}
		return false;
	}

	public static void frames(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			GameCanvas.frame();
			Thread.sleep(5);
		}
	}

	// one press of a device key code (e.g. Canvas.KEY_NUM5, -6 left soft, -7 right soft), then a frame
	public static void key(int code) throws InterruptedException {
		// Press and release arrive together; the frame after lets the game act on them.
		GameCanvas.instance.keyPressed(code);
		GameCanvas.instance.keyReleased(code);
		frames(1);
	}

	// types text into the open input form and presses its OK
	public static void type(String text) throws Exception {
		InputDialog dialog = InputDialog.prompt;
		dialog.textField.setString(text);
		Field ok = InputDialog.class.getDeclaredField("okCommand");
		ok.setAccessible(true);
		// okCommand is private; the form's own handler is called with it and no Displayable.
		dialog.commandAction((javax.microedition.lcdui.Command) ok.get(dialog), null);
		frames(1);
	}

	// from the splash: the first town, then the account typed in, until the player stands in the world
	public static void login(String name, String password) throws Exception {
		start();
		until(new Check() {
			public boolean holds() {
				return GameCanvas.townMenu.visible;
			}
		});
		// Two centre presses, then the name and password forms in turn.
		key(Canvas.KEY_NUM5);
		key(Canvas.KEY_NUM5);
		type(name);
		type(password);
		until(new Check() {
			public boolean holds() {
				return GameMidlet.player != null && GameMidlet.state == 8;
			}
		});
	}

	// the text of the box on top (message, prompt, list or wait box), "" when none
	public static String boxText() throws Exception {
		Field f = GameCanvas.class.getDeclaredField("boxes");
		f.setAccessible(true);
		java.util.Vector boxes = (java.util.Vector) f.get(null);
		if (boxes.isEmpty()) {
			return "";
		}
		// The last box is the one on top; its lines are joined by single spaces.
		Object box = boxes.lastElement();
		Field lines = box.getClass().getDeclaredField("lines");
		lines.setAccessible(true);
		String[] rows = (String[]) lines.get(box);
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < rows.length; i++) {
			text.append(i > 0 ? " " : "").append(rows[i]);
		}
		return text.toString();
	}

	// steps frames until the top box's text contains the words
	public static boolean untilBox(final String words) throws Exception {
		return until(new Check() {
			public boolean holds() {
				try {
					return boxText().indexOf(words) >= 0;
				} catch (Exception e) {
					// Check.holds cannot throw, so reflection errors come out unchecked.
					throw new RuntimeException(e);
				}
			}
		});
	}

	// a field of o declared in c (o's own class when c is null, o itself when it is a Class), private or not
	public static Object field(Class c, Object o, String name) {
		try {
			// When o is a Class, its static fields are read; get ignores o for those.
			Field f = (c != null ? c : o instanceof Class ? (Class) o : o.getClass()).getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void keys(int... codes) throws InterruptedException {
		for (int c : codes) {
			key(c);
		}
	}

	// waits for a box saying the words and answers it with the centre key
	public static void answer(String words) throws Exception {
		org.junit.Assert.assertTrue(words, untilBox(words));
		key(Canvas.KEY_NUM5);
	}

	// a message's payload from its parts: Byte, Short, Integer, Boolean and String (UTF)
	public static byte[] bytes(Object... parts) throws java.io.IOException {
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
		java.io.DataOutputStream d = new java.io.DataOutputStream(b);
		// Sizes: Byte 1, Short 2, Integer 4, Boolean 1, String 2 plus its UTF bytes; (byte) 1 with
		// "ab" gives 5. Any other type fails the cast to Byte.
		for (Object o : parts) {
			if (o instanceof String) d.writeUTF((String) o);
			else if (o instanceof Integer) d.writeInt((Integer) o);
			else if (o instanceof Short) d.writeShort((Short) o);
			else if (o instanceof Boolean) d.writeBoolean((Boolean) o);
			else d.writeByte((Byte) o);
		}
		return b.toByteArray();
	}

	// a second player's connection to the stand-in
	public static java.net.Socket socket() throws Exception {
		// substring(10) drops "localhost:", which is 10 characters.
		return new java.net.Socket("localhost", Integer.parseInt(System.getProperty("avatar.server").substring(10)));
	}

	// the payload of the next frame of that command on a connection to the stand-in, the frames before it skipped
	public static java.io.DataInputStream next(java.io.DataInputStream in, int command) throws Exception {
		while (true) {
			// readByte is signed, so a negative command such as -66 matches as passed. A closed
			// stream throws EOFException.
			int c = in.readByte();
			byte[] payload = new byte[in.readInt()];
			in.readFully(payload);
			if (c == command) {
				return new java.io.DataInputStream(new java.io.ByteArrayInputStream(payload));
			}
		}
	}

	// one frame to the stand-in: byte command, int length, payload
	public static void send(java.io.DataOutputStream o, int command, byte[] payload) throws Exception {
		o.writeByte(command);
		o.writeInt(payload.length);
		o.write(payload);
	}
}
