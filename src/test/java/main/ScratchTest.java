package main;

import static org.junit.Assert.*;

import org.junit.Test;

public class ScratchTest {
	@Test
	public void login() throws Exception {
		Client.login("an", "123456");
		assertEquals("an", GameMidlet.player.name);
		Client.stopServer();
		assertTrue(Client.untilBox("Mất kết nối"));
	}
}
