/*
 * Builds and sends room, table and in-game move requests through a singleton created on first use.
 * Each method opens a packet with begin and a command code, writes any room and table ids as
 * single bytes, then the move data, and calls send. The order of the writes is the wire layout.
 * Write exceptions are swallowed, and send runs regardless. Replies to requestRoomList,
 * requestRoomState and sendJoin arrive at RoomPacketRouter as commands 6, 7 and 8.
 */
package unnamed;

public final class RoomRequestSender extends GameRequestBase
{
    private static RoomRequestSender instance;

    public static RoomRequestSender getInstance()
    {
        if (instance == null)
        {
            instance = new RoomRequestSender();
        }
        return instance;
    }

    public final void requestRoomList()
    {
        begin((byte)6);
        send();
    }

    public final void requestRoomState(byte roomId)
    {
        begin((byte)7);
        // roomId is passed as a byte but written with writeInt, so it goes out as four bytes.
        writeInt(roomId);
        send();
    }

    public final void sendReady(byte roomId, byte tableId, int ready)
    {
        begin((byte)56);
        try
        {
            output.writer().writeByte(roomId);
            output.writer().writeByte(tableId);
            // ready is written as one byte, so only its low 8 bits are sent.
            output.writer().writeByte(ready);
        }
        catch (Exception e) {}
        send();
    }

    public final void sendJoin(byte roomId, byte tableId, String password)
    {
        begin((byte)8);
        try
        {
            output.writer().writeByte(roomId);
            output.writer().writeByte(tableId);
            output.writer().writeUTF(password);
        }
        catch (java.io.IOException e) {}
        send();
    }

    public final void requestStart()
    {
        begin((byte)28);
        send();
    }

    public final void requestFriendList()
    {
        System.out.println("do request friend list");
        begin((byte)-18);
        send();
    }

    public final void sendCardList(byte roomId, byte boardId, byte[] cardIndices)
    {
        // Uses command 21, the same as sendMove and sendDiscard; the three differ only in the
        // bytes after the two ids. Here a count byte comes before the cards, and write keeps the
        // low 8 bits of each card.
        begin((byte)21);
        try
        {
            output.writer().writeByte(roomId);
            output.writer().writeByte(boardId);
            output.writer().writeByte(cardIndices.length);
            for (int i = 0; i < cardIndices.length; i++)
            {
                output.writer().write(cardIndices[i]);
            }
        }
        catch (Exception e) {}
        send();
    }

    public final void sendPass(byte roomId, byte boardId)
    {
        begin((byte)49);
        try
        {
            output.writer().writeByte(roomId);
            output.writer().writeByte(boardId);
        }
        catch (Exception e) {}
        send();
    }

    public final void sendInstantWin(byte roomId, byte boardId)
    {
        begin((byte)53);
        try
        {
            output.writer().writeByte(roomId);
            output.writer().writeByte(boardId);
        }
        catch (Exception e) {}
        send();
    }

    public final void sendMove(byte roomId, byte boardId, byte from, byte to)
    {
        begin((byte)21);
        try
        {
            output.writer().writeByte(roomId);
            output.writer().writeByte(boardId);
            output.writer().writeByte(from);
            output.writer().writeByte(to);
        }
        catch (Exception e) {}
        send();
    }

    public final void sendResign(byte roomId, byte boardId)
    {
        begin((byte)27);
        try
        {
            output.writer().writeByte(roomId);
            output.writer().writeByte(boardId);
        }
        catch (Exception e) {}
        send();
    }

    public final void sendWin(byte roomId, byte boardId, int x1, int y1, int x2, int y2, int x, int y)
    {
        begin((byte)22);
        try
        {
            output.writer().writeByte(roomId);
            output.writer().writeByte(boardId);
            // The final point x, y is written before the two endpoint pairs, so the wire order
            // differs from the parameter order.
            output.writer().writeByte(x);
            output.writer().writeByte(y);
            output.writer().writeByte(x1);
            output.writer().writeByte(y1);
            output.writer().writeByte(x2);
            output.writer().writeByte(y2);
        }
        catch (Exception e) {}
        send();
    }

    public final void sendDraw(byte roomId, byte boardId, boolean yes)
    {
        begin((byte)24);
        try
        {
            output.writer().writeByte(roomId);
            output.writer().writeByte(boardId);
            output.writer().writeBoolean(yes);
        }
        catch (Exception e) {}
        send();
    }

    public final void sendDiscard(byte roomId, byte boardId, byte cardIndex)
    {
        begin((byte)21);
        try
        {
            output.writer().writeByte(roomId);
            output.writer().writeByte(boardId);
            output.writer().writeByte(cardIndex);
        }
        catch (Exception e) {}
        send();
    }

    public final void requestDraw(byte roomId, byte boardId)
    {
        System.out.println("do get card Phom");
        // Command 63, unlike sendDraw's 24, carries only the two ids.
        begin((byte)63);
        try
        {
            output.writer().writeByte(roomId);
            output.writer().writeByte(boardId);
        }
        catch (Exception e) {}
        send();
    }

    public final void sendTake(byte roomId, byte boardId, int[] cards, byte meldType)
    {
        begin((byte)64);
        try
        {
            output.writer().writeByte(roomId);
            output.writer().writeByte(boardId);
            // No count is sent: the cards are followed directly by meldType, so the last byte is
            // the type. Each card keeps only its low 8 bits.
            for (int i = 0; i < cards.length; i++)
            {
                output.writer().writeByte(cards[i]);
            }
            output.writer().writeByte(meldType);
        }
        catch (Exception e) {}
        send();
    }

    public final void sendArrangedCards(int roomId, int boardId, CardSlotData[] slots)
    {
        begin((byte)65);
        try
        {
            output.writer().writeByte(roomId);
            output.writer().writeByte(boardId);
            // card groups are separated by a 0xFF byte
            byte prevGroup = -1;
            // Exactly 10 slots are read, so slots must have at least 10 entries. Trace for groups
            // 1,1,2,0,0,3,0,0,0,0 with cards a,b,c,d in the nonzero slots: a, b, 0xFF, c, 0xFF, d,
            // 0xFF. A separator follows a run only when the group changes or a zero slot ends it,
            // so a run that reaches slot 9 gets no trailing 0xFF.
            for (int i = 0; i < 10; i++)
            {
                if (slots[i].group != 0)
                {
                    if (slots[i].group != prevGroup && prevGroup != -1)
                    {
                        output.writer().writeByte(255);
                    }
                    prevGroup = slots[i].group;
                    output.writer().writeByte(slots[i].card);
                }
                else if (prevGroup != -1)
                {
                    output.writer().writeByte(255);
                    prevGroup = -1;
                }
            }
        }
        catch (Exception e) {}
        send();
    }

    public final void sendGive(byte roomId, byte boardId, int[] discardIndices)
    {
        begin((byte)67);
        try
        {
            output.writer().writeByte(roomId);
            output.writer().writeByte(boardId);
            for (int i = 0; i < discardIndices.length; i++)
            {
                // Entries of -1 are skipped and no count is written, so the server receives only
                // the remaining indices.
                if (discardIndices[i] != -1)
                {
                    output.writer().writeByte(discardIndices[i]);
                }
            }
        }
        catch (Exception e) {}
        send();
    }

    public final void sendClaim(byte roomId, byte boardId, int[] meldCards, int meldCount)
    {
        begin((byte)68);
        try
        {
            output.writer().writeByte(roomId);
            output.writer().writeByte(boardId);
            // meldCount is written as given, not counted from meldCards. Up to 5 cards follow,
            // stopping at the first -1, so meldCards needs 5 entries unless a -1 comes sooner.
            output.writer().writeByte(meldCount);
            for (int i = 0; i < 5; i++)
            {
                if (meldCards[i] == -1)
                {
                    break;
                }
                output.writer().writeByte(meldCards[i]);
            }
        }
        catch (Exception e) {}
        send();
    }
}
