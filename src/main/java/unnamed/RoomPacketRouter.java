/*
 * Decodes room, lobby and table messages from the server and applies them to the lobby, the room
 * list, the table state and the local player. register installs the shared instance as
 * ServerMessageHandler's screen. handleMessage switches on the command, reads the payload in wire
 * order, and forwards unknown commands to fallbackHandler. Table updates go through the static
 * tableManager and GameState. Records that carry GameMidlet.player.id also copy money or chips
 * onto the local player. Any exception, including a payload that is too short, stops the current
 * message and is printed, and whatever was already applied stays in place.
 */
package unnamed;

public final class RoomPacketRouter implements MessageHandler
{
    public static RoomPacketRouter instance = new RoomPacketRouter();
    /**
     * Receives every command this switch does not handle; if it is unset, such a command throws
     * and the exception is only printed.
     */
    public MessageHandler fallbackHandler;

    /**
     * Static table controller used by the join, player-join, turn and status cases; it must be
     * assigned before those messages arrive.
     */
    public static GameState tableManager;

    public static void register()
    {
        // Replaces whatever handler was installed as the screen, so messages reach this router
        // first from then on.
        ServerMessageHandler.getInstance().screen = instance;
    }

    public final void handleMessage(Message msg)
    {
        try
        {
            switch (msg.command)
            {
            case 6:
                java.util.Vector entries = new java.util.Vector();
                // Entries are read until the payload runs out, four bytes each; the third byte is
                // read and discarded.
                while (msg.stream().available() > 0)
                {
                    RoomEntry entry = new RoomEntry();
                    entry.roomId = msg.stream().readByte();
                    entry.roomType = msg.stream().readByte();
                    msg.stream().readByte();
                    entry.playerCount = msg.stream().readByte();
                    entries.addElement(entry);
                }
                main.GameCanvas.closeDialog();
                LobbyManager.getInstance().setRoomEntries(entries);
                LobbyManager.getInstance().refresh();
                break;

            case 7:
                java.util.Vector slots = new java.util.Vector();
                byte gameId = msg.stream().readByte();
                while (msg.stream().available() > 0)
                {
                    BoardSlot slot = new BoardSlot();
                    slot.seatIndex = msg.stream().readByte();
                    // low nibble holds the players seated, high nibble the seats
                    int packed = msg.stream().readUnsignedByte();
                    // For example, a packed byte of 0x42 (66) gives seated = 66 % 16 = 2 and seats
                    // = 66 / 16 = 4.
                    slot.seated = (byte)(packed % 16);
                    slot.seats = (byte)(packed / 16);
                    int flags = msg.stream().readUnsignedByte();
                    // Bit 0 of flags marks the slot as open and bit 1 as locked; other bits are
                    // ignored.
                    slot.isOpen = (flags & 0x01) != 0;
                    slot.isLocked = (flags & 0x02) != 0;
                    slot.bet = msg.stream().readInt();
                    slot.betText = main.GameCanvas.formatMoney(slot.bet) + "$";
                    slots.addElement(slot);
                }
                main.GameCanvas.closeDialog();
                GameRoomManager.getInstance().roomMode = gameId;
                GameRoomManager.getInstance().setSlots(slots);
                GameRoomManager.getInstance().refreshRoom();
                break;

            case 8:
                System.out.println("join board");
                byte seatId = msg.stream().readByte();
                byte tableType = msg.stream().readByte();
                int dealerId = msg.stream().readInt();
                int pot = msg.stream().readInt();
                java.util.Vector players = new java.util.Vector();
                // Player records follow the header until the payload runs out. An id of -1 marks
                // an empty seat that has no further fields and gets an empty name.
                while (msg.stream().available() > 0)
                {
                    PlayerInfo player = new PlayerInfo();
                    player.id = msg.stream().readInt();
                    if (player.id != -1)
                    {
                        player.setName(msg.stream().readUTF());
                        player.setMoney(msg.stream().readInt());
                        byte cardCount = msg.stream().readByte();
                        for (int i = 0; i < cardCount; i++)
                        {
                            player.addCard(new CardItem(msg.stream().readShort()));
                        }
                        int chips = msg.stream().readInt();
                        player.setChips(chips);
                        player.ready = msg.stream().readBoolean();
                        // When the record is the local player, its chips and money are copied onto
                        // GameMidlet.player.
                        if (player.id == main.GameMidlet.player.id)
                        {
                            main.GameMidlet.player.setChips(chips);
                            main.GameMidlet.player.setMoney(player.getMoney());
                        }
                        player.level = msg.stream().readShort();
                    }
                    else
                    {
                        player.setName("");
                    }
                    players.addElement(player);
                }
                tableManager.setupTable(seatId, tableType, dealerId, pot, players);
                MainScreen.getInstance().dirty = true;
                GameState.playing = false;
                int size = players.size();
                // After setupTable, the dealer's record in the same list is marked ready, and the
                // local player's money is synced again.
                for (int i = 0; i < size; i++)
                {
                    PlayerInfo player = (PlayerInfo)players.elementAt(i);
                    if (player.id == dealerId)
                    {
                        player.ready = true;
                    }
                    if (player.id == main.GameMidlet.player.id)
                    {
                        main.GameMidlet.player.setMoney(player.getMoney());
                    }
                }
                // GameRoomManager.mode picks the status: 0 gives 60, and any other value gives 61.
                if (GameRoomManager.mode == 0)
                {
                    tableManager.showStatus(60);
                }
                else
                {
                    tableManager.showStatus(61);
                }
                tableManager.refreshTable();
                MainScreen.getInstance().setLoading(false);
                main.GameCanvas.closeDialog();
                break;

            case 9:
                byte tableId = msg.stream().readByte();
                byte turnSeat = msg.stream().readByte();
                int playerId = msg.stream().readInt();
                String chatMsg = msg.stream().readUTF();
                // Chat is applied only when GameState.matchesSeat accepts the table and seat ids;
                // otherwise it is read and dropped.
                if (GameState.matchesSeat(tableId, turnSeat))
                {
                    GameState.addChat(playerId, chatMsg);
                }
                break;

            case 11:
                byte kickTableId = msg.stream().readByte();
                byte kickSeat = msg.stream().readByte();
                int kickedId = msg.stream().readInt();
                if (GameState.matchesSeat(kickTableId, kickSeat))
                {
                    GameState.removePlayer(kickedId);
                    // When the kicked player is the local one, the prompt's callback is a
                    // BoardListRequest, which asks again for the room's state.
                    if (kickedId == main.GameMidlet.player.id)
                    {
                        main.GameCanvas.showPrompt("Bạn bị kick bởi chủ bàn", new BoardListRequest(this));
                    }
                }
                break;

            case 12:
                PlayerInfo player = new PlayerInfo();
                byte joinTableId = msg.stream().readByte();
                player.id = msg.stream().readInt();
                player.setName(msg.stream().readUTF());
                player.setMoney(msg.stream().readInt());
                byte joinCardCount = msg.stream().readByte();
                for (int i = 0; i < joinCardCount; i++)
                {
                    player.addCard(new CardItem(msg.stream().readShort()));
                }
                // A joining player always starts at seat 0 and not ready. Chips come after the
                // cards, and level comes last.
                player.seat = 0;
                player.setChips(msg.stream().readInt());
                player.level = msg.stream().readShort();
                player.ready = false;
                MainScreen.getInstance().dirty = true;
                player.ready = false;
                tableManager.addPlayer(joinTableId, player);
                break;

            case 16:
                int readyPlayerId = msg.stream().readInt();
                boolean isReady = msg.stream().readBoolean();
                // When the change is the local player's own, any open dialog is closed before the
                // ready state is updated.
                if (readyPlayerId == main.GameMidlet.player.id)
                {
                    main.GameCanvas.closeDialog();
                }
                GameState.setReady(readyPlayerId, isReady);
                break;

            case 14:
                int leaverId = msg.stream().readInt();
                int winnerId = msg.stream().readInt();
                // The win message appears only while a game is playing and GameState.screenState
                // is 2. The leaver is removed and the winner is set in either case.
                if (GameState.playing && GameState.screenState == 2)
                {
                    tableManager.showStatus("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
                }
                MainScreen.getInstance().dirty = true;
                GameState.removePlayer(leaverId);
                GameState.setWinner(winnerId);
                break;

            case 19:
                byte turnTableId = msg.stream().readByte();
                byte turnSeatId = msg.stream().readByte();
                int turnPlayerId = msg.stream().readInt();
                // The turn change is ignored unless the table and seat match.
                if (GameState.matchesSeat(turnTableId, turnSeatId))
                {
                    tableManager.setTurn(turnPlayerId);
                }
                break;

            case 52:
                // The two leading bytes are skipped. A zero amount or an unknown player leaves
                // money and chat unchanged. Otherwise the amount is added (500 plus -200 gives
                // 300), and the local player is synced when the record is theirs.
                msg.stream().readByte();
                msg.stream().readByte();
                int betPlayerId = msg.stream().readInt();
                int betAmount = msg.stream().readInt();
                String betMsg = msg.stream().readUTF();
                PlayerInfo betPlayer = GameState.findPlayer(betPlayerId);
                if (betAmount != 0 && betPlayer != null)
                {
                    betPlayer.setMoney(betPlayer.getMoney() + betAmount);
                    if (main.GameMidlet.player.id == betPlayerId)
                    {
                        main.GameMidlet.player.setMoney(betPlayer.getMoney());
                    }
                    GameState.addChat(betPlayerId, betMsg);
                    GameState.addMoney(betPlayerId, betAmount);
                }
                break;

            case 61:
                byte gameType = msg.stream().readByte();
                // Types 1 and 5 start BattleResultHandler with 1 and 0; types 3 and 7 init their
                // packet handlers. Any other type returns at once without requesting the room
                // list.
                switch (gameType)
                {
                case 1:
                    BattleResultHandler.startGame(1);
                    break;

                case 3:
                    MainPacketHandler.init();
                    break;

                case 5:
                    BattleResultHandler.startGame(0);
                    break;

                case 7:
                    BattlePacketHandler.init();
                    break;

                default:
                    return;
                }
                // After a known type, the room list is requested and the lobby is shown; the reply
                // arrives as command 6 above.
                main.GameCanvas.showMessage("Lấy danh sách phòng..");
                RoomRequestSender.getInstance().requestRoomList();
                LobbyManager.getInstance().showLobby();
                break;

            default:
                // anything not handled here goes to the next handler
                this.fallbackHandler.handleMessage(msg);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
