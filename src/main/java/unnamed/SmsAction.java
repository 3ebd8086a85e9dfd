package unnamed;

import main.GameCanvas;

// The Game-ID SMS (-30) went out.
final class SmsAction implements Callback {
    private final String prefix;
    private final String gameId;
    private final String number;

    SmsAction(TownListLoader loader, String prefix, String gameId, String number) {
        this.prefix = prefix;
        this.gameId = gameId;
        this.number = number;
    }

    public final void run() {
        GameCanvas.showMessage("Đã gửi tin nhắn " + this.prefix + this.gameId + " tới " + this.number + ". Game ID sẽ được kích hoạt khi tin nhắn được xử lý.");
    }
}
