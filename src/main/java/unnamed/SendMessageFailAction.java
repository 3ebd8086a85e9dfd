package unnamed;

import main.GameCanvas;

final class SendMessageFailAction implements Callback {
    SendMessageFailAction(MessageComposer composer) {
    }

    public final void execute() {
        GameCanvas.showAlert("Không thể gửi tin nhắn.");
    }
}
