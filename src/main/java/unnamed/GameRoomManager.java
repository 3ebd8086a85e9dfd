/*
 * Lists a room's tables as text rows on a singleton list screen and joins the one picked. setSlots
 * stores the BoardSlot list, refreshRoom turns it into rows, and pick checks the chosen slot
 * before join sends the request with GameState.roomId. A locked table first opens the password
 * dialog, and its text comes back through onEvent with code 1. The slot being joined is therefore
 * kept in a field between the two steps.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

// The table list of a room (command 7); picking a table joins it (command 8, with the password of a locked one).
public class GameRoomManager extends ListScreen
{
    public static int mode;
    private static GameRoomManager instance;
    public byte roomMode;
    private Vector slots = new Vector();
    private BoardSlot joining;

    public static GameRoomManager getInstance()
    {
        if (instance == null)
        {
            instance = new GameRoomManager();
        }
        return instance;
    }

    public void setSlots(Vector slots)
    {
        this.slots = slots;
    }

    public void refreshRoom()
    {
        title = LobbyManager.selected + " - Phòng " + roomMode;
        rows = new Vector();
        for (int i = 0; i < slots.size(); i++)
        {
            BoardSlot s = (BoardSlot) slots.elementAt(i);
            rows.addElement("Bàn " + s.seatIndex + "  " + s.seated + "/" + s.seats + "  " + s.betText
                    + (s.isOpen ? " đang chơi" : "") + (s.isLocked ? " (khóa)" : ""));
        }
        // The new slot list can be shorter than the last one, so a cursor past the end goes back
        // to the first row.
        if (index >= rows.size())
        {
            index = 0;
        }
        onShow();
    }

    protected void pick(int i)
    {
        // Kept because a locked table's join finishes later, in onEvent, after the password is
        // typed.
        joining = (BoardSlot) slots.elementAt(i);
        if (joining.seated >= joining.seats)
        {
            GameCanvas.showMessage("Bàn đã đủ người");
        }
        else if (joining.isLocked)
        {
            GameCanvas.inputDialog.open("Mật khẩu bàn", new TableAction(this, 1), (byte) 0);
        }
        else
        {
            join("");
        }
    }

    public void onEvent(int event)
    {
        if (event == 1)
        {
            // Code 1 is the one given to the password dialog's action in pick, so this text is the
            // typed password.
            join(GameCanvas.inputDialog.textField.getText());
        }
        else
        {
            super.onEvent(event);
        }
    }

    private void join(String password)
    {
        // The loading flag makes the table screen's status line show "Đang tải.." until it is
        // cleared.
        GameState.setLoading(true);
        GameCanvas.showMessage("Đang vào bàn..");
        RoomRequestSender.getInstance().sendJoin(GameState.roomId, joining.seatIndex, password);
    }
}
