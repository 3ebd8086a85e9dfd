/*
 * Keeps one shared chat screen whose lines live in the static history vector, so they outlast the
 * screen. addMessage and onShow both point the screen at that vector and scroll to the end. The
 * Chat key opens the input dialog, and its confirm sends the trimmed text through GameSender.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

// The chat lines (-6) and the message the player types (55, 77 on the farm).
public final class ChatScreen extends ScreenBase {
    // the wrapped chat lines; dropped on disconnect
    public static Vector history;
    private static ChatScreen current;

    public static ChatScreen getCurrent() {
        if (current == null) {
            current = new ChatScreen();
        }
        return current;
    }

    private ChatScreen() {
        rightCommand = new Command("Chat", new Action(0));
        fireCommand = new Command("Đóng", new Action(1));
    }

    public final void addMessage(int id, String text, String sender) {
        // The id is not used; each line reads "sender: text".
        useHistory();
        addText(sender + ": " + text);
        scrollToEnd();
    }

    public final void onShow() {
        useHistory();
        scrollToEnd();
        // Showing the chat counts every message as read.
        ScreenBase.unreadCount = 0;
        super.onShow();
    }

    private void useHistory() {
        if (history == null) {
            history = new Vector();
        }
        setLines("Trò chuyện", history, false);
    }

    private static final class Action implements Callback {
        private final int kind;

        Action(int kind) {
            this.kind = kind;
        }

        public final void run() {
            switch (kind) {
                case 0: {
                    // Kind 2 runs when the input dialog confirms.
                    GameCanvas.inputDialog.open("Nội dung", new Action(2), (byte) 0);
                    break;
                }
                case 1: {
                    getCurrent().close();
                    break;
                }
                case 2: {
                    String text = GameCanvas.inputDialog.textField.getText().trim();
                    // Blank or all-space input sends nothing.
                    if (text.length() > 0) {
                        GameSender.getInstance().sendChatMessage(text);
                    }
                    break;
                }
            }
        }
    }
}
