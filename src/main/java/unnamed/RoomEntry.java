package unnamed;

// One room of the room list (command 6).
public class RoomEntry
{
    public byte roomId;
    public byte roomType;
    /**
     * A byte, so at most 127 players fit.
     */
    public byte playerCount;
}
