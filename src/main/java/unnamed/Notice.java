/*
 * Shows the notices as a title list and one notice at a time on the same screen, swapping its
 * lines and its two commands between the two views. The three commands share one callback class
 * told apart by a kind number, and shown remembers which notice is open so going back reselects
 * it.
 */
package unnamed;

import java.util.Vector;

// The notices of -23: a list of titles; "Xem" shows one, "Đóng" goes back to the screen it came over.
public final class Notice extends ScreenBase {
    private static Notice instance;
    private Vector items = new Vector();
    /**
     * Index of the notice on view, restored as the selection on return to the list.
     */
    private int shown;
    private final Command listClose = new Command("Đóng", new Action(0));
    private final Command view = new Command("Xem", new Action(1));
    private final Command back = new Command("Trở về", new Action(2));

    public static Notice getInstance() {
        if (instance == null) {
            instance = new Notice();
        }
        return instance;
    }

    public final void setItems(Vector items) {
        this.items = items;
        showList();
    }

    // shows the list over the given screen
    public final void setPrevious(CommandMenu screen) {
        // Shown over itself, the screen keeps the earlier screen to return to.
        if (screen != this) {
            previous = screen;
        }
        // previous is put back after onShow, whatever onShow sets it to.
        CommandMenu keep = previous;
        onShow();
        previous = keep;
    }

    private void showList() {
        Vector titles = new Vector();
        for (int i = 0; i < items.size(); i++) {
            titles.addElement(((DialogText) items.elementAt(i)).title);
        }
        setLines("Thông báo", titles, true);
        // "Xem" exists only while there are notices, so viewing never indexes an empty list.
        rightCommand = items.size() > 0 ? view : null;
        fireCommand = listClose;
    }

    private void showItem(DialogText item) {
        setLines(item.title, new Vector(), false);
        addText(item.body);
        // An empty footer adds no line.
        if (item.footer.length() > 0) {
            addText(item.footer);
        }
        rightCommand = null;
        fireCommand = back;
    }

    private static final class Action implements Callback {
        private final int kind;

        Action(int kind) {
            this.kind = kind;
        }

        public final void run() {
            Notice notice = getInstance();
            switch (kind) {
                case 0: {
                    notice.close();
                    break;
                }
                case 1: {
                    notice.shown = notice.selected;
                    notice.showItem((DialogText) notice.items.elementAt(notice.selected));
                    break;
                }
                case 2: {
                    // Read before showList rebuilds the lines, then set as the selection.
                    int shown = notice.shown;
                    notice.showList();
                    notice.selected = shown;
                    break;
                }
            }
        }
    }
}
