package unnamed;

// A command of the room and table screens: hands its code to the screen's onEvent.
final class TableAction implements Callback
{
    private final CommandMenu screen;
    private final int code;

    TableAction(CommandMenu screen, int code)
    {
        this.screen = screen;
        this.code = code;
    }

    public final void run()
    {
        // The same code goes to the screen every time; the screen decides what it means.
        screen.onEvent(code);
    }
}
