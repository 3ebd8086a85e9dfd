package unnamed;

import java.util.Vector;

import main.GameCanvas;

// The game rooms: the game menu (from the world), then the room list of the chosen game (command 6).
public class LobbyManager extends ListScreen
{
    public static String selected;
    private static LobbyManager instance;
    private Vector entries = new Vector();

    public static LobbyManager getInstance()
    {
        if (instance == null)
        {
            instance = new LobbyManager();
        }
        return instance;
    }

    // leave the game rooms: in state 9 the map they were entered from is joined again (ServerMessageHandler), on the world screen
    static void leave()
    {
        // Clears playing, shows the world, then sends request 9.
        GameState.playing = false;
        WorldScreen.getInstance().show();
        GameController.getInstance().sendRequest(9);
    }

    // the four games; picking one enters its rooms (map 40 + i)
    public void chooseGame()
    {
        Vector cmds = new Vector();
        for (int i = 0; i < GameCatalog.entries.length; i++)
        {
            // Games use events from 100 up, so they never clash with the -1 and -2 of ListScreen.
            cmds.addElement(new Command(GameCatalog.entries[i], new TableAction(this, 100 + i)));
        }
        GameCanvas.popupMenu.showMenu(cmds, 0);
    }

    public void onEvent(int event)
    {
        if (event >= 100)
        {
            // the room entry shows its own wait text (61), so no wait box here
            GameSender.getInstance().sendMove(40 + event - 100, 0);
            GameCanvas.closeDialog();
        }
        else
        {
            super.onEvent(event);
        }
    }

    public void showLobby()
    {
        title = selected + " - Chọn phòng";
        // Clears both lists so rooms of the previous game are not shown before the new list
        // arrives.
        entries.removeAllElements();
        rows.removeAllElements();
        onShow();
    }

    public void setRoomEntries(Vector entries)
    {
        this.entries = entries;
    }

    public void refresh()
    {
        // rows and entries must stay in step, so refresh builds one row per entry.
        rows = new Vector();
        for (int i = 0; i < entries.size(); i++)
        {
            RoomEntry e = (RoomEntry) entries.elementAt(i);
            rows.addElement("Phòng " + e.roomId + " (loại " + e.roomType + ") - " + e.playerCount + " người");
        }
        // Moves the selection back to the top when the list has shrunk below it.
        if (index >= rows.size())
        {
            index = 0;
        }
    }

    protected void pick(int i)
    {
        // i indexes entries, which matches rows only after refresh.
        GameState.roomId = ((RoomEntry) entries.elementAt(i)).roomId;
        GameCanvas.showMessage("Lấy danh sách bàn..");
        RoomRequestSender.getInstance().requestRoomState(GameState.roomId);
    }
}
