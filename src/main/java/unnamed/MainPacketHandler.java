/*
 * Decodes server messages for the other table game (catalog entry 0) and passes them to the
 * MainScreen singleton. init must run first: it sets the shared game state and makes this handler
 * the room router's fallback. Each message opens with room and table bytes checked against the
 * player's seat, and only matching messages are dispatched by command. Exceptions from reading are
 * printed and dropped. After a deal, the hand is tested with HandChecker, and an instant-win claim
 * is sent back for the same room and table.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

public final class MainPacketHandler implements MessageHandler {

	private static MainPacketHandler instance = new MainPacketHandler();


	public static void init() {
		GameState.screenState = 4;
		GameRoomManager.mode = 1;
		LobbyManager.selected = GameCatalog.entries[0];
		RoomPacketRouter.tableManager = MainScreen.getInstance();
		RoomPacketRouter.instance.fallbackHandler = instance;
	}

	public final void handleMessage(Message msg) {
		try {
			byte roomId = msg.data().readByte();
			byte tableId = msg.data().readByte();
			if (!GameState.matchesSeat(roomId, tableId)) {
				return;
			}

			switch (msg.command) {
				case 20: {
					byte dealer = msg.data().readByte();
					Vector cards = new Vector();

					// A deal here carries exactly 13 card bytes, followed by one int.
					for (int i = 0; i < 13; ++i) {
						cards.addElement(new CardSlotData(msg.data().readByte()));
					}

					int first = msg.data().readInt();
					GameCanvas.closeDialog();
					GameState.startRound();
					MainScreen.getInstance().handleDeal(first, dealer, cards);
					// The check runs after handleDeal, so it sees the active flag as that call
					// left it.
					if (HandChecker.isInstantWin(cards, MainScreen.getInstance().active)) {
						RoomRequestSender.getInstance().sendInstantWin(roomId, tableId);
					}

					return;
				}
				case 21: {
					int player = msg.data().readInt();
					// Move layout: player int, a length byte, that many card bytes, then the next
					// player's int.
					byte[] cards = new byte[msg.data().readByte()];

					for (int i = 0; i < cards.length; ++i) {
						cards[i] = msg.data().readByte();
					}

					int next = msg.data().readInt();
					// busy is set before handleMove, and the turn is refreshed after it.
					GameState.busy = true;
					MainScreen.getInstance().handleMove(player, cards, next);
					GameState.refreshTurn();
					return;
				}
				case 49: {
					int first = msg.data().readInt();
					int second = msg.data().readInt();
					boolean flag = msg.data().readBoolean();
					MainScreen.getInstance().handleTurn(first, second, flag);
					return;
				}
				case 50: {
					// Round end: the table is reset first, and a shown hand follows only if bytes
					// remain.
					MainScreen.getInstance().active = false;
					MainScreen.getInstance();
					MainScreen.resetTable();
					if (msg.data().available() > 0) {
						int player = msg.data().readInt();
						byte[] cards = new byte[msg.data().readByte()];

						for (int i = 0; i < cards.length; ++i) {
							cards[i] = msg.data().readByte();
						}

						MainScreen.getInstance().showHand(player, cards);
					}

					return;
				}
				case 51: {
					int player = msg.data().readInt();
					byte rank = msg.data().readByte();
					int first = msg.data().readInt();
					int second = msg.data().readInt();
					MainScreen.getInstance();
					MainScreen.handleResult(player, rank, first, second);
					return;
				}
				case 53: {
					int player = msg.data().readInt();
					byte[] cards = new byte[13];

					// A hand shorter than 13 bytes makes a read throw; cards becomes null, so the
					// table is still reset and the announcement still shown, just without a hand.
					try {
						for (int i = 0; i < 13; ++i) {
							cards[i] = msg.data().readByte();
						}
					} catch (Exception e) {
						cards = null;
					}

					GameCanvas.closeDialog();
					MainScreen.getInstance();
					MainScreen.resetTable();
					if (cards != null) {
						MainScreen.getInstance().showHand(player, cards);
					}

					GameState.announce(player, "Tới trắng");
					return;
				}
				case 54: {
					// The notice is a single readUTF string passed to the screen as it is.
					String text = msg.data().readUTF();
					MainScreen.getInstance().showNotice(text);
					return;
				}
				default:
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
