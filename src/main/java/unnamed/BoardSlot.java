package unnamed;

// One table of the table list (command 7): seated players of seats; isOpen a match is on, isLocked a password.
public class BoardSlot
{
    public byte seatIndex;
    /**
     * seated counts the players present; seats is the table's total.
     */
    public byte seated;
    public byte seats;
    public boolean isOpen;
    public boolean isLocked;
    public int bet;
    public String betText;
}
