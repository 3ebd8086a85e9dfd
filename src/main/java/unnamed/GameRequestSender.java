/*
 * Sends the client's world-data, shop, map-movement and player-action requests to the server
 * through a singleton created on first use. Each method opens a packet with begin and a command
 * code, appends its fields, then calls send. The order of the writes is the wire layout, so it
 * must match what the server reads. The data requests use the same codes (-14, -15, -16, -37, -40,
 * -41) as the replies that WorldPacketHandler decodes into ServerDataStore, and the first four
 * also show a loading message after sending.
 */
package unnamed;

import main.GameCanvas;

public final class GameRequestSender extends GameRequestBase
{
    private static GameRequestSender instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GameRequestSender getInstance()
    {
        if (instance == null)
        {
            instance = new GameRequestSender();
        }
        return instance;
    }

    public final void requestMapData(short mapId)
    {
        begin((byte)-14);
        writeShort(mapId);
        send();
        main.GameCanvas.showLoading("Đang cập nhật dữ liệu..");
    }

    public final void requestRegions()
    {
        begin((byte)-15);
        send();
        main.GameCanvas.showLoading("Đang cập nhật dữ liệu..");
    }

    public final void requestItems()
    {
        begin((byte)-16);
        send();
        main.GameCanvas.showLoading("Đang cập nhật dữ liệu..");
    }

    public final void requestItemInfo()
    {
        System.out.println("do get item info");
        begin((byte)-37);
        send();
        main.GameCanvas.showLoading("Đang cập nhật dữ liệu..");
    }

    public final void requestSpriteDefs()
    {
        begin((byte)-40);
        send();
    }

    public final void requestMapObjects()
    {
        begin((byte)-41);
        send();
    }

    public final void requestCardSlot(int slot)
    {
        // Sends only while GameMidlet.state is 9 or 11; in any other state the call does nothing
        // and gives no feedback.
        if (main.GameMidlet.state != 9 && main.GameMidlet.state != 11)
            return;
        begin((byte)57);
        writeInt(slot);
        send();
    }

    public final void sendBuy(int itemId, int currency)
    {
        begin((byte)-24);
        try
        {
            // itemId goes out as a short and currency as one byte, so only the low 8 bits of
            // currency are sent.
            output.writer().writeShort(itemId);
            output.writer().writeByte(currency);
        }
        catch (Exception e) {}
        send();
    }

    public final void sendCardSet(short[] cmds, int setId)
    {
        begin((byte)-46);
        try
        {
            output.writer().writeShort(setId);
            // The count goes out as a short and each command as one byte, followed by a closing
            // short 0. For cmds {3, 5} and setId 2 the body is short 2, short 2, bytes 3 and 5,
            // short 0.
            output.writer().writeShort(cmds.length);
            for (int i = 0; i < cmds.length; i++)
            {
                output.writer().writeByte(cmds[i]);
            }
            output.writer().writeShort(0);
        }
        catch (Exception e) {}
        send();
    }

    public final void sendMapPosition(MapObject obj)
    {
        begin((byte)-74);
        try
        {
            output.writer().writeShort(obj.spriteIndex);
            // Pixel coordinates are divided by 24 and truncated to give cells, so x = 50 sends 2.
            // The -41 case in WorldPacketHandler multiplies received cells back by
            // MapData.cellSize.
            output.writer().writeByte(obj.x / 24);
            output.writer().writeByte(obj.y / 24);
            output.writer().writeByte(obj.state);
        }
        catch (java.io.IOException e)
        {
            e.printStackTrace();
        }
        send();
    }

    public final void requestEnterHouse(int houseId)
    {
        // Closes any open dialog before the request goes out.
        GameCanvas.closeDialog();
        begin((byte)-65);
        writeId(houseId);
        send();
    }

    public final void sendMoveTo(MapObject obj)
    {
        begin((byte)-66);
        try
        {
            output.writer().writeShort(obj.spriteIndex);
            output.writer().writeByte(obj.x / 24);
            output.writer().writeByte(obj.y / 24);
            // Same layout as sendMapPosition, except that the last byte is alpha instead of state.
            output.writer().writeByte(obj.alpha);
        }
        catch (Exception e) {}
        send();
    }

    public final void requestPickItem(int itemId)
    {
        begin((byte)-67);
        writeInt(itemId);
        send();
    }

    public final void requestUseSkill(int skillId)
    {
        begin((byte)-69);
        writeId(skillId);
        send();
    }

    public final void requestBuyItem(int itemId)
    {
        begin((byte)-70);
        writeId(itemId);
        send();
    }

    public final void sendAttackResult(int targetId, int x, int y, int eventCode, int actionType, int damage)
    {
        begin((byte)-71);
        try
        {
            // targetId goes out as a short and every other value as a single byte, so a damage of
            // 300 arrives as 44.
            output.writer().writeShort(targetId);
            output.writer().writeByte(x);
            output.writer().writeByte(y);
            output.writer().writeByte(eventCode);
            output.writer().writeByte(actionType);
            output.writer().writeByte(damage);
        }
        catch (java.io.IOException e)
        {
            e.printStackTrace();
        }
        send();
    }

    public final void sendTextAction(String text, int type, int mode)
    {
        begin((byte)-75);
        try
        {
            output.writer().writeByte(mode);
            output.writer().writeUTF(text);
            // type is written only when mode is 1; for any other mode the packet ends after the
            // text.
            if (mode == 1)
            {
                output.writer().writeInt(type);
            }
        }
        catch (java.io.IOException e)
        {
            e.printStackTrace();
        }
        send();
    }

    public final void requestImage(short imageId)
    {
        begin((byte)-80);
        writeShort(imageId);
        send();
    }

    // 34: int id; the reply 34 is the player's info (name, money, exp, wins, losses, draws, quits).
    public final void requestPlayer(int playerId)
    {
        begin((byte)34);
        writeInt(playerId);
        send();
    }
}
