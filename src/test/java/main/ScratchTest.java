package main;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScratchTest {
	@Test
	public void splashGivesWayToTownList() throws Exception {
		Client.start();
		assertTrue(Client.until(new Client.Check() {
			public boolean holds() {
				return GameCanvas.townMenu.visible;
			}
		}));
	}
}
