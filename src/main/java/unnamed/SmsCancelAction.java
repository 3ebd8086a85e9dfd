package unnamed;

import main.GameCanvas;

// The Game-ID SMS (-30) could not be sent.
final class SmsCancelAction implements Callback {
    SmsCancelAction(TownListLoader loader) {
    }

    public final void run() {
        GameCanvas.showMessage("Không thể gửi tin nhắn đăng ký Game ID.");
    }
}
