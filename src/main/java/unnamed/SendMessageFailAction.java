/*
 * When run, shows a notice that the message could not be sent.
 */
package unnamed;

import main.GameCanvas;

final class SendMessageFailAction implements Callback {
    SendMessageFailAction(MessageComposer composer) {
    }

    public final void run() {
        GameCanvas.showMessage("Không thể gửi tin nhắn.");
    }
}
