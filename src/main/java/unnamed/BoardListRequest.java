/*
 * Callback that shows a status message and asks again for the state of the room held in
 * GameState.roomId.
 */
package unnamed;

import main.GameCanvas;

final class BoardListRequest implements Callback
{
    BoardListRequest(RoomPacketRouter router) {}

    public final void run()
    {
        GameCanvas.showMessage("Lấy danh sách bàn..");
        RoomRequestSender.getInstance().requestRoomState(GameState.roomId);
    }
}
