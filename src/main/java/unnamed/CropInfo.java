package unnamed;

// One crop of the farm catalog (message 56).
public final class CropInfo {
    public byte id;
    public String name;
    public String lowerName;
    public byte[] size;
    public short growMinutes;
    public short witherMinutes;
    /**
     * Both prices exist from the start; the other fields stay 0 or null until set.
     */
    public int[] prices = new int[2];
    public short exp;
    public short sellPrice;
    public short[] frames;
}
