package unnamed;

// One table of the table list (command 7): rank players seated of suit seats; isOpen a match is on, isLocked a password.
public class BoardSlot
{
    public byte seatIndex;
    public byte rank;
    public byte suit;
    public boolean isOpen;
    public boolean isLocked;
    public int bet;
    public String betText;
}
