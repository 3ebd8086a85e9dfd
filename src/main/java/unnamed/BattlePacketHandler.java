/*
 * Decodes server messages for one table game and hands each decoded payload to the BattleScreen
 * singleton. init switches the client's shared state to this game (screen state 4, room mode 1,
 * catalog entry 1) and makes this handler the room router's fallback, so it must run before these
 * messages arrive. Every message starts with two seat bytes that GameState.matchesSeat checks; on
 * a mismatch the message is dropped before its command is looked at. Any exception while reading
 * is printed and swallowed, and since all reads come before the screen call, a short payload never
 * reaches the screen.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

public final class BattlePacketHandler implements MessageHandler {

	/**
	 * Single instance registered by init; the handler keeps no per-message state, so one object
	 * serves all messages.
	 */
	private static BattlePacketHandler instance = new BattlePacketHandler();


	/**
	 * Writes the shared state that the lobby and room router read, then points the router's table
	 * manager at the battle screen and its fallback at this handler.
	 */
	public static void init() {
		GameState.screenState = 4;
		GameRoomManager.mode = 1;
		LobbyManager.selected = GameCatalog.entries[1];
		RoomPacketRouter.tableManager = BattleScreen.getInstance();
		RoomPacketRouter.instance.fallbackHandler = instance;
	}

	public final void handleMessage(Message msg) {
		try {
			// Both seat bytes are always consumed here, so every case below starts reading from
			// the third byte.
			if (!GameState.matchesSeat(msg.data().readByte(), msg.data().readByte())) {
				return;
			}

			switch (msg.command) {
				case 20: {
					// Deal layout: one dealer byte, exactly nine card bytes wrapped as
					// CardSlotData, then two ints; startRound runs before the screen gets the
					// hand.
					byte dealer = msg.data().readByte();
					Vector cards = new Vector();

					for (int i = 0; i < 9; ++i) {
						byte card = msg.data().readByte();
						cards.addElement(new CardSlotData(card));
					}

					int first = msg.data().readInt();
					int second = msg.data().readInt();
					GameCanvas.closeDialog();
					GameState.startRound();
					BattleScreen.getInstance().handleDeal(dealer, cards, first, second);
					return;
				}
				case 21: {
					int first = msg.data().readInt();
					int second = msg.data().readInt();
					byte card = msg.data().readByte();
					byte extra = 0;
					// A card of -1 means no card and no extra byte follows, so the payload after
					// the seat bytes is 9 bytes (two ints plus card) or 10 with the extra byte.
					if (card != -1) {
						extra = msg.data().readByte();
					}

					GameCanvas.closeDialog();
					BattleScreen.getInstance().handleMove(first, second, card, extra);
					return;
				}
				case 49: {
					int first = msg.data().readInt();
					int second = msg.data().readInt();
					BattleScreen.getInstance().handleTurn(first, second);
					return;
				}
				case 51: {
					// the first four values are read but not used
					int[] skipped = new int[4];

					for (int i = 0; i < 4; ++i) {
						skipped[i] = msg.data().readInt();
					}

					// The second group of four ints is what reaches the screen as totals.
					int[] totals = new int[4];

					for (int i = 0; i < 4; ++i) {
						totals[i] = msg.data().readInt();
					}

					// Slots left unfilled stay -1, so the screen can tell a short row from a full
					// one.
					int[][] rows = new int[4][11];

					for (int i = 0; i < 4; ++i) {
						for (int k = 0; k < 11; ++k) {
							rows[i][k] = -1;
						}
					}

					int row = 0;
					int col = 0;

					// -1 separates the rows
					while (msg.data().available() > 0) {
						byte value;
						if ((value = msg.data().readByte()) == -1) {
							// The row index stops at 3: any later -1 only resets the column, so
							// further values overwrite row 3 from its start.
							if (row < 3) {
								++row;
							}

							col = 0;
						} else {
							rows[row][col] = value;
							// The column is capped at 10, so a row of 13 values fills slots 0 to
							// 10 with the first 11 and then writes values 12 and 13 into slot 10,
							// the last one winning.
							if (col < 10) {
								++col;
							}
						}
					}

					GameCanvas.closeDialog();
					BattleScreen.getInstance().handleResult(totals, rows);
					return;
				}
				case 62: {
					// Restore layout: a turn byte and three ints, then up to three hand bytes for
					// each of four players, then grouped values until the payload ends.
					byte turn = msg.data().readByte();
					int first = msg.data().readInt();
					int second = msg.data().readInt();
					int third = msg.data().readInt();
					int[][] groups = new int[4][4];
					int[][] hands = new int[4][3];

					for (int i = 0; i < 4; ++i) {
						for (int k = 0; k < 4; ++k) {
							groups[i][k] = -1;
							if (k < 3) {
								hands[i][k] = -1;
							}
						}
					}

					int row = 0;
					int col = 0;

					byte value;
					for (int player = 0; player < 4; ++player) {
						for (int slot = 0; slot < 3; ++slot) {
							value = msg.data().readByte();
							// Either -2 or -1 ends the current player's hand and moves on to the
							// next player; a full three-card hand has no terminator, so the next
							// byte already belongs to the following player.
							if (value == -2) {
								break;
							}

							if (value == -1) {
								break;
							}

							hands[player][slot] = value;
						}
					}

					while (msg.data().available() > 0) {
						value = msg.data().readByte();
						// Here -1 advances the row only while row is below 3; once in row 3, a -1
						// is stored like any other value.
						if (row < 3 && value == -1) {
							++row;
							col = 0;
						} else {
							groups[row][col] = value;
							// The column is capped at 3, so each of the four rows keeps at most
							// four values and extras overwrite slot 3.
							if (col < 3) {
								++col;
							}
						}
					}

					BattleScreen.getInstance().handleRestore(turn, first, second, groups, hands, third);
					return;
				}
				case 63: {
					byte action = msg.data().readByte();
					GameCanvas.closeDialog();
					BattleScreen.getInstance().handleAction(action);
					return;
				}
				case 64: {
					int id = msg.data().readInt();
					// The card byte is present only when drawn is true; otherwise card stays 0 and
					// the next byte read is next.
					boolean drawn = msg.data().readBoolean();
					byte card = 0;
					if (drawn) {
						card = msg.data().readByte();
					}

					byte next = msg.data().readByte();
					GameCanvas.closeDialog();
					BattleScreen.getInstance().handleDraw(drawn, card, id, next);
					return;
				}
				case 65: {
					int id = msg.data().readInt();
					boolean firstFlag = msg.data().readBoolean();
					boolean secondFlag = msg.data().readBoolean();
					// Four ints follow the two flags; after them, the card bytes run to the end of
					// the payload.
					int[] values = new int[4];

					for (int i = 0; i < 4; ++i) {
						values[i] = msg.data().readInt();
					}

					int[] cards = new int[12];

					int i;
					for (i = 0; i < 12; ++i) {
						cards[i] = -1;
					}

					i = 0;

					// Each remaining byte becomes the next card, so the card count equals the
					// bytes left after the fixed fields, and unused slots stay -1.
					while (msg.data().available() > 0) {
						cards[i] = msg.data().readByte();
						++i;
					}

					GameCanvas.closeDialog();
					BattleScreen.getInstance().handleTake(firstFlag, cards, secondFlag, id);
					return;
				}
				case 67: {
					boolean shown = msg.data().readBoolean();
					// handleReveal receives -1 when shown is false and no card byte is read.
					byte card = -1;
					if (shown) {
						card = msg.data().readByte();
					}

					GameCanvas.closeDialog();
					BattleScreen.getInstance().handleReveal(shown, card);
					return;
				}
				case 68: {
					byte choice = msg.data().readByte();
					GameCanvas.closeDialog();
					BattleScreen.getInstance().handleChoice(choice);
					return;
				}
				case 69: {
					int winner = msg.data().readInt();
					int[] values = new int[4];

					for (int i = 0; i < 4; ++i) {
						values[i] = msg.data().readInt();
					}

					BattleScreen.getInstance().handleFinish(winner);
					return;
				}
				case 70: {
					// Cancel reads and discards one int before notifying the screen.
					msg.data().readInt();
					BattleScreen.getInstance().handleCancel();
					break;
				}
				default:
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
