package unnamed;

// The board-game result summary (command 37): a line per player and a line of level and money changes.
public class ResultScreen extends ListScreen
{
    private static ResultScreen instance;
    public java.util.Vector lines;

    public static ResultScreen getInstance()
    {
        if (instance == null)
        {
            instance = new ResultScreen();
        }
        return instance;
    }

    private ResultScreen()
    {
        title = "Kết quả";
        rightCommand = null;
        fireCommand = new Command("Đóng", new TableAction(this, 0));
    }

    public void onShow()
    {
        // Rows come from lines on every show, so lines must be set before onShow.
        rows = lines;
        index = 0;
        super.onShow();
    }

    protected void pick(int i)
    {
        // Picking any row returns to the table.
        onEvent(0);
    }

    // back to the table
    public void onEvent(int event)
    {
        RoomPacketRouter.tableManager.onShow();
    }
}
