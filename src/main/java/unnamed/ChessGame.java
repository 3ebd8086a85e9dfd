/*
 * Reuses the caro table for chess on an 8x8 board whose cells hold piece codes; here moves carry
 * from and to cell indexes instead of x and y. select works in two presses: the first picks one of
 * my pieces, and the second sends the move, or a win claim when the target holds a king. applyMove
 * then moves the piece and passes the turn unless the value is -1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

// The chess table (game type 1): the first player has white, at the bottom. Chọn picks up one of my pieces, then
// puts it down (21: from, to); taking the king claims the win (22). Menu as caro.
public class ChessGame extends CaroGame {
    public static ChessGame instance;
    private static final String PIECES = "KQRBNP";
    /**
     * Index of the picked cell, -1 when nothing is picked; cellColor highlights it.
     */
    private int picked = -1;

    public ChessGame() {
        size = 8;
        // CaroGame's constructor has already called this override once while size was still 15; it
        // always allocates 64 cells, so both calls give the same board.
        newBoard();
    }

    // 1..6 white K Q R B N P, 7..12 black
    protected void newBoard() {
        board = new byte[64];
        // Back rank order is R N B Q K B N R; row 0 gets black (+6), row 7 white, and rows 1 and 6
        // the pawns.
        byte[] back = {3, 5, 4, 2, 1, 4, 5, 3};
        for (int x = 0; x < 8; x++) {
            board[x] = (byte) (back[x] + 6);
            board[8 + x] = 12;
            board[48 + x] = 6;
            board[56 + x] = back[x];
        }
        // Cell 52 is row 6, column 4: the white pawn in front of the king.
        cursor = 52;
        picked = -1;
    }

    private boolean mine(int i) {
        // White codes 1..6 count as mine when isMe(firstId) holds, and black codes otherwise.
        return board[i] != 0 && (board[i] <= 6) == isMe(firstId);
    }

    public void applyMove(int playerId, byte from, byte to, int value) {
        board[to] = board[from];
        board[from] = 0;
        lastCell = to;
        if (value != -1) {
            moves = value;
            setTurn(other(playerId));
            status = "Nước " + moves + ": " + nameOf(turnId) + " đi";
        }
    }

    protected void select() {
        if (!myTurn()) {
            return;
        }
        // A press on one of my pieces picks it, or picks it again; with nothing picked, a press
        // elsewhere just clears the pick.
        if (picked < 0 || mine(cursor)) {
            picked = mine(cursor) ? cursor : -1;
            return;
        }
        // Codes 1 and 7 are the two kings.
        if (board[cursor] == 1 || board[cursor] == 7) {
            RoomRequestSender.getInstance().sendWin(roomId, tableId, 0, 0, 0, 0, picked, cursor);
        } else {
            RoomRequestSender.getInstance().sendMove(roomId, tableId, (byte) picked, (byte) cursor);
        }
        picked = -1;
    }

    protected int cellColor(int i) {
        return i == picked ? 0x90D090 : (i % 8 + i / 8) % 2 == 0 ? 0xF0D9B5 : 0xB58863;
    }

    protected void paintPiece(Graphics g, int i, int x, int y, int c) {
        if (board[i] != 0) {
            // (code - 1) % 6 indexes PIECES; for example, code 9 gives 2, the letter R.
            String piece = PIECES.substring((board[i] - 1) % 6, (board[i] - 1) % 6 + 1);
            g.setFont(CARD_FONT);
            // Each letter is drawn twice, a shadow one pixel off in the opposite colour, so it
            // reads on both square colours.
            g.setColor(board[i] <= 6 ? 0x000000 : 0xFFFFFF);
            g.drawString(piece, x + c / 2 + 1, y + (c - CARD_FONT.getHeight()) / 2 + 1, Graphics.TOP | Graphics.HCENTER);
            g.setColor(board[i] <= 6 ? 0xFFFFFF : 0x000000);
            g.drawString(piece, x + c / 2, y + (c - CARD_FONT.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
        }
    }
}
