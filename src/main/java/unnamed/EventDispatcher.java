package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import main.GameCanvas;

// Event data the server pushes (-51, kept by type) and its yes/no questions (-50).
public final class EventDispatcher {
    public static EventDispatcher instance = new EventDispatcher();
    // type (Integer) -> last data of that type
    private final Hashtable events = new Hashtable();

    public final void reset() {
        events.clear();
    }

    public final void receive(byte[] data, byte type) {
        // Newer data of a type replaces the older; types are boxed, so negative types stay
        // distinct keys.
        events.put(new Integer(type), data);
    }

    // yesOrNo 1: a question answered with GameSender.sendFlag (84); else a plain message
    public final void prompt(String text, byte yesOrNo) {
        // Each answer is its own Command, sending true for Có and false for Không.
        if (yesOrNo == 1) {
            Vector answers = new Vector();
            answers.addElement(new Command("Có", new Answer(true)));
            answers.addElement(new Command("Không", new Answer(false)));
            GameCanvas.showDialog(text, answers);
        } else {
            GameCanvas.showMessage(text);
        }
    }

    private static final class Answer implements Callback {
        private final boolean yes;

        Answer(boolean yes) {
            this.yes = yes;
        }

        public final void run() {
            // Sends the answer only; the dialog is not closed here.
            GameSender.getInstance().sendFlag(yes);
        }
    }
}
