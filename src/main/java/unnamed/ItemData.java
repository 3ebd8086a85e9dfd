package unnamed;

public final class ItemData {
    public byte kind;
    public int count;
    public int[] prices = new int[2];
    public short level;
    public String name;
    public String description;
}
