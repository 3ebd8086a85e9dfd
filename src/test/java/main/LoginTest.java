package main;

import static org.junit.Assert.*;

import java.io.*;
import java.net.Socket;

import javax.microedition.lcdui.Canvas;

import org.junit.*;
import org.junit.runners.MethodSorters;

import unnamed.*;

/**
 * The tests run in name order. a_login reads the port that the later tests use to restart the
 * stub.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
	static int port;

	/**
	 * Restarts the stub server on the port a_login read. The class is loaded by name.
	 */
	static void up() throws Exception {
		Client.server = Class.forName("ServerStub").getMethod("start", new Class[] {int.class}).invoke(null, new Object[] {new Integer(port)});
	}

	static void key() throws Exception {
		Client.key(Canvas.KEY_NUM5);
	}

	static boolean towns() throws Exception {
		return Client.until(new Client.Check() {
			public boolean holds() {
				return GameCanvas.townMenu.visible;
			}
		});
	}

	static boolean inWorld(final String name) throws Exception {
		return Client.until(new Client.Check() {
			public boolean holds() {
				PlayerInfo p = GameMidlet.player;
				return GameCanvas.currentScreen == WorldScreen.getInstance() && GameMidlet.state == 8 && name.equals(p.name) && GameWorld.findPlayer(p.id) == p;
			}
		});
	}

	static boolean answer(String name, String password, String text) throws Exception {
		key();
		Client.type(name);
		Client.type(password);
		return Client.untilBox(text);
	}

	// splash, town list, a town chosen and the account typed: the player in the world
	@Test
	public void a_login() throws Exception {
		Client.login("an", "123456");
		assertTrue(inWorld("an"));
		// The characters after the tenth in "avatar.server" are the port.
		port = Integer.parseInt(System.getProperty("avatar.server").substring(10));
	}

	// stand-in stopped while playing: "Mất kết nối", OK fails to connect; the prompt's Có once it is up: town list
	@Test
	public void b_dropAndReconnect() throws Exception {
		GameController.shopCategory = 1;
		Client.stopServer();
		assertTrue(Client.untilBox("Mất kết nối"));
		assertEquals(-1, GameController.shopCategory); // no shop to reopen at the next login
		key();
		assertTrue(Client.untilBox("Kết nối thất bại. Bạn có muốn cập nhật lại danh sách Thành Phố."));
		up();
		key();
		assertTrue(towns());
	}

	// the server's answers on the login path: -53, -52, -5, -35, -8, -9, -10, -10 with retry
	@Test
	public void c_answers() throws Exception {
		// Two downs move to the town that answers "đã đầy".
		Client.key(Canvas.KEY_NUM8);
		Client.key(Canvas.KEY_NUM8);
		key();
		assertTrue(Client.untilBox("đã đầy"));
		key();
		assertTrue(towns());
		key();
		assertTrue(Client.until(new Client.Check() {
			public boolean holds() {
				return Account.instance.info.startsWith("Thành phố Hà Nội");
			}
		}));
		assertTrue(answer("", "", "Bạn chưa nhập tên tài khoản."));
		key();
		assertTrue(answer("a.b", "1234", "Tạo nhân vật không thành công."));
		key();
		assertTrue(answer("cu", "12", "Mật khẩu phải có ít nhất 4 ký tự."));
		key();
		// bo is already logged in from another socket, so logging in as bo later asks "Đăng nhập
		// lại?".
		Socket other = Client.socket();
		Client.send(new DataOutputStream(other.getOutputStream()), -4, Client.bytes("bo", "1234", (byte) 0));
		DataInputStream in = new DataInputStream(other.getInputStream());
		Client.next(in, -1);
		assertTrue(answer("bo", "", "Bạn chưa nhập mật khẩu."));
		key();
		assertTrue(answer("bo", "9", "Sai mật khẩu."));
		key();
		assertTrue(answer("bo", "1234", "Đăng nhập lại?"));
		key();
		assertTrue(inWorld("bo"));
	}

	// -54: a new name without password is offered an account; its OK logs in with it
	@Test
	public void d_offer() throws Exception {
		Client.console("kick bo");
		assertTrue(Client.untilBox("Mất kết nối"));
		key();
		assertTrue(towns());
		key();
		assertTrue(answer("an", "", "chưa có"));
		key();
		assertTrue(inWorld("an"));
	}

	// a second failed connection: the town is paused; "Thành phố" once the server is up: town list
	@Test
	public void e_paused() throws Exception {
		Client.stopServer();
		assertTrue(Client.untilBox("Mất kết nối"));
		key();
		assertTrue(Client.untilBox("Thành phố này đang tạm dừng hoạt động"));
		up();
		key();
		Client.key(-6);
		assertTrue(towns());
	}

	// rules: town list without load figures; -35 made
	@Test
	public void f_rules() throws Exception {
		ServerMessageHandler h = ServerMessageHandler.getInstance();
		// Hidden first, so that visible proves this packet showed the list even without load
		// figures.
		GameCanvas.townMenu.visible = false;
		h.handlePacket(new Message((byte) -59, new byte[] {0, 0, 0, 1, 0, 1, 0, 1, 65}));
		assertTrue(GameCanvas.townMenu.visible);
		// -35 with 1 goes straight to the world screen.
		h.handlePacket(new Message((byte) -35, new byte[] {1}));
		assertSame(WorldScreen.getInstance(), GameCanvas.currentScreen);
	}
}
