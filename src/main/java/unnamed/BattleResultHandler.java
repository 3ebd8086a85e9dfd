/*
 * Switches the client into a two-player board game and turns that game's server messages into
 * table updates, dialogs and the result screen. startGame picks the table object, stores it in
 * RoomPacketRouter.tableManager and installs this handler's singleton as the router's fallback
 * handler, so it has to run before game messages arrive. handleMessage then forwards turns and
 * moves to that table, and each ending path calls showResult and then GameState.finishGame. Draw
 * offers are answered through the DeclineDrawAction and AcceptDrawAction callbacks.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;
import main.GameMidlet;

public final class BattleResultHandler implements MessageHandler {
    private static BattleResultHandler instance = new BattleResultHandler();
    
    public static void startGame(int gameIndex) {
        GameState.screenState = 2;
        GameRoomManager.mode = 0;
        // Catalog entry 2 goes with game index 0 and entry 3 with any other index, matching the
        // table chosen below.
        LobbyManager.selected = GameCatalog.entries[gameIndex == 0 ? 2 : 3];
        GameState table;
        if(gameIndex == 0) {
            table = CaroGame.getInstance();
        } else if(ChessGame.instance == null) {
            table = new ChessGame();
            ChessGame.instance = (ChessGame)table;
        } else {
            table = ChessGame.instance;
        }
        
        RoomPacketRouter.tableManager = table;
        RoomPacketRouter.instance.fallbackHandler = instance;
    }

    public final void handleMessage(Message message) {
        try {
            byte subCmd = -1;
            byte gameType = -1;
            // Every command except 37 starts with two bytes that identify the seat and game; for
            // 37 both stay -1 and the seat check below is skipped.
            if(message.command != 37) {
                subCmd = message.reader().readByte();
                gameType = message.reader().readByte();
            }

            if(!GameState.matchesSeat(subCmd, gameType) && message.command != 37) {
                return;
            } else {
                int playerId;
                byte moveFrom;
                byte moveTo;
                int moveValue;
                String text;
                switch(message.command) {
                case 20:
                    byte turnFlag = message.reader().readByte();
                    playerId = message.reader().readInt();
                    // setTurn runs before beginTurn, so beginTurn sees the player and flag just
                    // read.
                    GameCanvas.closeDialog();
                    RoomPacketRouter.tableManager.setTurn(playerId, turnFlag);
                    RoomPacketRouter.tableManager.beginTurn();
                    return;
                case 21:
                    playerId = message.reader().readInt();
                    moveFrom = message.reader().readByte();
                    moveTo = message.reader().readByte();
                    moveValue = message.reader().readInt();
                    RoomPacketRouter.tableManager.applyMove(playerId, moveFrom, moveTo, moveValue);
                    return;
                case 22:
                    playerId = message.reader().readInt();
                    moveFrom = message.reader().readByte();
                    moveTo = message.reader().readByte();
                    // The final move carries no value field, so -1 is passed; the winner is then
                    // looked up by id and the game is finished.
                    RoomPacketRouter.tableManager.applyMove(playerId, moveFrom, moveTo, -1);
                    PlayerInfo winner = GameState.findPlayer(playerId);
                    text = winner.name + " đã chiến thắng";
                    RoomPacketRouter.tableManager.showResult(text);
                    GameState.finishGame();
                    return;
                case 23:
                    playerId = message.reader().readInt();
                    // The id sent belongs to the loser: matching the local player's id picks the
                    // losing text, and any other id picks the winning text.
                    if(playerId == GameMidlet.player.id) {
                        text = "Bạn thua do hết giờ mà ko đánh";
                    } else {
                        text = "Bạn thắng do đối phương hết giờ mà ko đánh.";
                    }

                    RoomPacketRouter.tableManager.showResult(text);
                    GameState.finishGame();
                    return;
                case 24:
                    Vector choices;
                    (choices = new Vector()).addElement(new Command("Không", new DeclineDrawAction(this)));
                    choices.addElement(new Command("OK", new AcceptDrawAction(this)));
                    GameCanvas.showDialog("Đối thủ muốn xin hòa. bạn đồng ý hòa không?", choices);
                    return;
                case 25:
                    RoomPacketRouter.tableManager.showResult("Ván hòa.");
                    GameState.finishGame();
                    return;
                case 26:
                    GameState.showMessage("Đối thủ không đồng ý", 65, -1);
                    return;
                case 27:
                    playerId = message.reader().readInt();
                    if(playerId == GameMidlet.player.id) {
                        text = "Bạn thua";
                    } else {
                        text = "Bạn thắng";
                    }

                    RoomPacketRouter.tableManager.showResult(text);
                    GameState.finishGame();
                    return;
                case 37:
                    Vector result = new Vector();
                    // Each record is 13 bytes (outcome byte, player id, level gain, gold gain),
                    // and records are read until the stream is empty, each adding two lines.
                    while(message.reader().available() > 0) {
                        byte outcome = message.reader().readByte();
                        int resultPlayerId = message.reader().readInt();
                        int levelGain = message.reader().readInt();
                        int goldGain = message.reader().readInt();
                        PlayerInfo player = GameState.findPlayer(resultPlayerId);
                        // The level gain is added to the player's experience before the display
                        // lines are built.
                        int newExp = player.exp + levelGain;
                        player.setExp(newExp);
                        int xpDeltaPctOfLevel = levelGain * 100 / (player.levelExp * 100);
                        String line = player.name;
                        // Outcome 0, -1 and 1 append a draw, loss or win word; any other value
                        // leaves only the name.
                        if(outcome == 0) {
                            line = line + ": Hòa";
                        } else if(outcome == -1) {
                            line = line + ": Thua";
                        } else if(outcome == 1) {
                            line = line + ": Thắng";
                        }

                        result.addElement(line);
                        StringBuffer line2 = new StringBuffer();
                        // Example: gains of 0 and 0 give the unchanged text; gold 50 gives
                        // "+50xu." and gold -20 gives "-20xu.", the minus coming from the number
                        // itself.
                        if(levelGain == 0 && goldGain == 0) {
                            line2.append("Tiền, cấp không đổi");
                        } else {
                            line2.append("Cấp:");
                            if(xpDeltaPctOfLevel >= 0) {
                                line2.append("+");
                            }
                            line2.append(xpDeltaPctOfLevel).append("%");
                            line2.append("   Tiền: ");
                            if(goldGain >= 0) {
                                line2.append("+");
                            }
                            line2.append(goldGain).append("xu.");
                        }

                        result.addElement(line2.toString());
                    }
                    
                    ResultScreen resultScreen = ResultScreen.getInstance();
                    Vector shownLines = result;
                    ResultScreen target = resultScreen;
                    // The lines are set before onShow, so the screen opens with this game's
                    // results.
                    resultScreen.lines = shownLines;
                    resultScreen.onShow();
                    return;
                default:
                }
            }
        } catch (Exception e) {
            // Handling stops at the failing read; whatever was already applied, such as experience
            // from earlier records, stays in place.
            e.printStackTrace();
            return;
        }

        return;
    }
}
