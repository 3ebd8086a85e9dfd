package unnamed;

import java.util.Vector;

// An entry of -42: texts, requirements (ItemRequirement) and its status.
public final class ShopItem {
    public String name;
    public String description;
    /**
     * The cost is kept as text, not as a number.
     */
    public String cost;
    public String info;
    public String hint;
    public Vector requirements;
    public byte status;
}
