/*
 * Shows a page of text lines. show resets the screen to the title with an empty list, reads UTF
 * strings from the bytes until none remain, then opens the screen. showCached does the same from
 * pages and does nothing for a title that pages lacks.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

// A page of text lines sent by the server (-81), cached by its title.
public final class ChatHistory extends ScreenBase {
    public static String currentTitle;
    // title -> page bytes (lines written as UTF strings)
    public static Hashtable pages = new Hashtable();
    private static ChatHistory instance;

    public static ChatHistory getInstance() {
        if (instance == null) {
            instance = new ChatHistory();
        }
        return instance;
    }

    private ChatHistory() {
        fireCommand = new Command("Đóng", new Close());
    }

    public final void show(byte[] data, String title) {
        currentTitle = title;
        setLines(title, new Vector(), false);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        try {
            while (in.available() > 0) {
                addText(in.readUTF());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        onShow();
    }

    public final void showCached(String title) {
        byte[] data = (byte[]) pages.get(title);
        if (data != null) {
            show(data, title);
        }
    }

    private static final class Close implements Callback {
        public final void run() {
            // Closing the page forgets the current title.
            currentTitle = null;
            getInstance().close();
        }
    }
}
