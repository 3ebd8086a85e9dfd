/*
 * Holds one catalog item's kind, name, description, prices and timings.
 */
package unnamed;

public final class ItemData {
    public byte kind;
    public int growMinutes;
    public int[] prices = new int[2];
    public short sellPrice;
    public String name;
    public String description;
}
