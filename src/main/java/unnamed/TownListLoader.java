/*
 * Reports town connection failures and fills the town menu with one selectable command per town
 * name.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

public final class TownListLoader {
    /**
     * Set to true after the first failure, so only that failure offers to reload the town list;
     * later failures show a plain message.
     */
    private boolean connected = false;
    public static boolean needsRefresh;

    public final void connectFailed() {
        if(!this.connected) {
            GameCanvas.showPrompt("Kết nối thất bại. Bạn có muốn cập nhật lại danh sách Thành Phố.", new TownReconnectAction(this));
        } else {
            GameCanvas.showMessage("Thành phố này đang tạm dừng hoạt động, xin đăng nhập thành phố khác hoặc đăng nhập lại sau.");
        }

        this.connected = true;
    }

    public final void showTownList(int townId, byte type, String[] townNames, short[] townStatus) {
        if(GameCanvas.townMenu.visible || GameCanvas.townMenu.busy) {
            GameCanvas.townMenu.visible = false;
            GameCanvas.townMenu.busy = false;
        }

        GameCanvas.closeDialog();
        Vector townCommands = new Vector();

        for(int townIndex = 0; townIndex < townNames.length; ++townIndex) {
            // Each command gets the town's index in the list, along with the town id and type.
            townCommands.addElement(new Command(townNames[townIndex], new TownSelectAction(this, townId, type, townIndex)));
        }

        GameCanvas.townMenu.open(townCommands, 0, townStatus);
    }
}
