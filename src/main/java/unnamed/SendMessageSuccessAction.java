package unnamed;

import main.GameCanvas;

final class SendMessageSuccessAction implements Callback {
    SendMessageSuccessAction(MessageComposer composer) {
    }

    public final void execute() {
        GameCanvas.showAlert("Đã gửi tin nhắn.");
    }
}
