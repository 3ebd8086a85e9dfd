package unnamed;

// One playing card in a hand; group is the meld it is put in (0 none).
public class CardSlotData
{
    public byte card;
    public byte group;

    /**
     * group starts at 0, so a new card is in no meld.
     */
    public CardSlotData(byte card)
    {
        this.card = card;
    }
}
