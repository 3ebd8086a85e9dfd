/*
 * Closes the box, brings back the command bar and asks the phone to open the url; any exception
 * shows a message naming the url.
 */
package unnamed;

import main.GameCanvas;

// "OK" of the -7 box: open its url on the phone.
final class OpenUrlAction implements Callback {
    private final String actionUrl;

    OpenUrlAction(TownListLoader loader, String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public final void run() {
        GameCanvas.closeDialog();
        GameCanvas.commandBar.setVisible(true);
        try {
            main.GameMidlet.instance.platformRequest(this.actionUrl);
        } catch (Exception e) {
            GameCanvas.showMessage("Không mở được " + this.actionUrl);
        }
    }
}
