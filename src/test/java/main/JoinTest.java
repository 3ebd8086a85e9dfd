package main;

import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.*;

public class JoinTest {
	// a server message's bytes go through ServerMessageHandler to the handler it registers, into state
	@Test
	public void messageReachesRegisteredHandler() throws Exception {
		Client.start();
		ServerMessageHandler h = ServerMessageHandler.getInstance();
		RoomPacketHandler.register();
		h.handlePacket(new Message2((byte) -1, new byte[] {3}));
		assertSame(RoomPacketRouter.instance, h.screen);
		assertEquals(3, GameMidlet.state);
		h.handlePacket(new Message2((byte) 61, new byte[] {3}));
		assertSame(LobbyManager.getInstance(), GameCanvas.currentScreen);
		assertSame(MainScreen.getInstance(), RoomPacketRouter.tableManager);
	}
}
