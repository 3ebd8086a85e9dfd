/*
 * Runs the caro table on top of GameState: a flat byte board of size * size cells (0 empty, 1 the
 * first player's stone, 2 the other's), a cursor index and the last played cell. Chọn goes through
 * select, which only sends a move or a win claim to the server; the board itself changes when the
 * move comes back in applyMove, which also passes the turn. beginTurn clears the round and names
 * whoever setTurn marked as first. paintTable draws the board and records the geometry that
 * handleInput uses to turn taps into cells.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

// The caro table (game type 5): a 15x15 board, five in a row wins. The arrows move the cursor, Chọn plays there
// (21: x, y), or claims the win when the stone makes five (22: x, y and the ends of the row).
// Menu: Xin hòa (24), Xin thua (27).
public class CaroGame extends GameState {
    private static CaroGame instance;
    /**
     * Side length of the board; ChessGame sets 8, and every cell index is y * size + x.
     */
    protected int size = 15;
    protected byte[] board;
    /**
     * cursor and lastCell are cell indexes, and lastCell -1 means no move yet; firstId stays -1
     * until setTurn names the first player.
     */
    protected int cursor, lastCell = -1, firstId = -1, moves;
    /**
     * Set by paintTable on each paint and read by handleInput to turn a tap into a cell.
     */
    private int boardX, boardY, cell;

    public static CaroGame getInstance() {
        if (instance == null) {
            instance = new CaroGame();
        }
        return instance;
    }

    public CaroGame() {
        newBoard();
    }

    protected void newBoard() {
        board = new byte[size * size];
        // The cursor starts in the middle: 15 * 15 / 2 = 112, which is x 7, y 7.
        cursor = size * size / 2;
    }

    protected void clearRound() {
        super.clearRound();
        newBoard();
        lastCell = -1;
        moves = 0;
    }

    // the start: the player who moves first plays X (chess: white)
    public void setTurn(int playerId, byte flag) {
        firstId = playerId;
        setTurn(playerId);
    }

    public void beginTurn() {
        super.beginTurn();
        clearRound();
        status = nameOf(firstId) + " đi trước";
    }

    // the other player at the table
    int other(int playerId) {
        // Returns the first seated id that is neither -1 nor playerId, or -1 when there is no such
        // seat.
        for (int i = 0; i < players.size(); i++) {
            int id = ((PlayerInfo) players.elementAt(i)).id;
            if (id != -1 && id != playerId) {
                return id;
            }
        }
        return -1;
    }

    byte mark(int playerId) {
        // The first player gets 1, drawn as a red X, and anyone else gets 2, drawn as a blue
        // circle.
        return (byte) (playerId == firstId ? 1 : 2);
    }

    // from, to: the cell's x, y; value the move's number, -1 on the winning move
    public void applyMove(int playerId, byte from, byte to, int value) {
        // For example, x 3 and y 2 on the 15 board give cell 2 * 15 + 3 = 33.
        lastCell = to * size + from;
        board[lastCell] = mark(playerId);
        // A winning move (-1) leaves the stone on the board but keeps the turn and the move count.
        if (value != -1) {
            moves = value;
            setTurn(other(playerId));
            status = "Nước " + moves + ": " + nameOf(turnId) + " đi";
        }
    }

    // the length of the row through (x, y) in direction (dx, dy) with stone m; its two ends into ends
    private int row(int x, int y, int dx, int dy, byte m, int[] ends) {
        // Counts the cell itself, then walks forward and backward while the stones match; with
        // stones on x 3..7 and (5, y) played with dx 1, the walks stop at 7 and 3, giving 5 and
        // ends (3, y, 7, y).
        int n = 1;
        int fx = x, fy = y, bx = x, by = y;
        while (inside(fx + dx, fy + dy) && board[(fy + dy) * size + fx + dx] == m) {
            fx += dx;
            fy += dy;
            n++;
        }
        while (inside(bx - dx, by - dy) && board[(by - dy) * size + bx - dx] == m) {
            bx -= dx;
            by -= dy;
            n++;
        }
        ends[0] = bx;
        ends[1] = by;
        ends[2] = fx;
        ends[3] = fy;
        return n;
    }

    private boolean inside(int x, int y) {
        return x >= 0 && y >= 0 && x < size && y < size;
    }

    protected void select() {
        // A move is made only on my turn and only on an empty cell.
        if (!myTurn() || board[cursor] != 0) {
            return;
        }
        int x = cursor % size, y = cursor / size;
        byte m = mark(turnId);
        int[] ends = new int[4];
        // Horizontal, vertical and the two diagonals; row counts each of them in both directions.
        int[][] dirs = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
        // The stone is put down only to count rows and is taken off again after the loop; it shows
        // once the server's move comes back through applyMove.
        board[cursor] = m;
        boolean five = false;
        // Stops at the first direction that reaches five, so ends holds the two ends of that row.
        for (int d = 0; d < 4 && !five; d++) {
            five = row(x, y, dirs[d][0], dirs[d][1], m, ends) >= 5;
        }
        board[cursor] = 0;
        if (five) {
            RoomRequestSender.getInstance().sendWin(roomId, tableId, ends[0], ends[1], ends[2], ends[3], x, y);
        } else {
            RoomRequestSender.getInstance().sendMove(roomId, tableId, (byte) x, (byte) y);
        }
    }

    protected void addCommands(Vector cmds) {
        add(cmds, "Xin hòa", 20);
        add(cmds, "Xin thua", 21);
    }

    protected void act(int code) {
        if (code == 20) {
            RoomRequestSender.getInstance().sendDraw(roomId, tableId, true);
            status = "Đã xin hòa";
        } else if (code == 21) {
            RoomRequestSender.getInstance().sendResign(roomId, tableId);
        }
    }

    public void handleInput() {
        int x = cursor % size, y = cursor / size;
        // Keys 2, 8, 4 and 6 move the cursor up, down, left and right, and each stops at the
        // board's edge.
        if (GameCanvas.isKeyPressed(2) && y > 0) {
            cursor -= size;
        } else if (GameCanvas.isKeyPressed(8) && y < size - 1) {
            cursor += size;
        } else if (GameCanvas.isKeyPressed(4) && x > 0) {
            cursor--;
        } else if (GameCanvas.isKeyPressed(6) && x < size - 1) {
            cursor++;
        } else if (GameCanvas.pointerInside(boardX, boardY, cell * size, cell * size)) {
            // Pixel to cell: (pointerY - boardY) / cell gives the row, times size, plus the
            // column; with boardX 58, cell 12 and pointerX 90, the column is 32 / 12 = 2.
            cursor = (GameCanvas.pointerY - boardY) / cell * size + (GameCanvas.pointerX - boardX) / cell;
            // Clears the release flag so the same tap is not handled again, then plays at once.
            GameCanvas.touchReleased = false;
            select();
        }
        super.handleInput();
    }

    // one cell's stone or piece
    protected void paintPiece(Graphics g, int i, int x, int y, int c) {
        if (board[i] == 1) {
            g.setColor(0xC00000);
            g.drawLine(x + 1, y + 1, x + c - 2, y + c - 2);
            g.drawLine(x + c - 2, y + 1, x + 1, y + c - 2);
        } else if (board[i] == 2) {
            g.setColor(0x0000C0);
            g.drawArc(x + 1, y + 1, c - 3, c - 3, 0, 360);
        }
    }

    protected int cellColor(int i) {
        return 0xF0E0B0;
    }

    protected void paintTable(Graphics g, int top, int bottom) {
        // Seats stack in a 56-pixel column on the left, and each one gets an equal share of the
        // height.
        int n = players.size(), sw = 56, sh = (bottom - top) / n;
        for (int k = 0; k < n; k++) {
            paintSeat(g, seatAt(k), 0, top + k * sh, sw, sh);
        }
        int room = GameCanvas.screenWidth - sw - 4;
        // The board is square: cell is the smaller of the free width and the height, divided by
        // size; a 240-wide screen leaves 180, and with 200 of height that gives 180 / 15 = 12.
        cell = Math.min(room, bottom - top) / size;
        // Any leftover space is split between the two sides, so the board sits centered.
        boardX = sw + 2 + (room - cell * size) / 2;
        boardY = top + (bottom - top - cell * size) / 2;
        for (int i = 0; i < size * size; i++) {
            int x = boardX + i % size * cell, y = boardY + i / size * cell;
            g.setColor(cellColor(i));
            g.fillRect(x, y, cell, cell);
            g.setColor(0xA08050);
            g.drawRect(x, y, cell, cell);
            paintPiece(g, i, x, y, cell);
            // The last move gets a green inner frame.
            if (i == lastCell) {
                g.setColor(0x30A030);
                g.drawRect(x + 1, y + 1, cell - 2, cell - 2);
            }
        }
        g.setColor(0x0060FF);
        // The cursor frame sits one pixel outside its cell.
        g.drawRect(boardX + cursor % size * cell - 1, boardY + cursor / size * cell - 1, cell + 2, cell + 2);
    }
}
