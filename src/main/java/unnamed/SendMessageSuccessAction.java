/*
 * When run, shows a notice that the message was sent.
 */
package unnamed;

import main.GameCanvas;

final class SendMessageSuccessAction implements Callback {
    SendMessageSuccessAction(MessageComposer composer) {
    }

    public final void run() {
        GameCanvas.showMessage("Đã gửi tin nhắn.");
    }
}
