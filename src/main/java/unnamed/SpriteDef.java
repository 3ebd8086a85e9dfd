/*
 * Data record for a sprite definition; MapObject reads regionId and offsetX/offsetY to find and
 * place its frame.
 */
package unnamed;

import java.util.Vector;

public final class SpriteDef {
    public short frameStart;
    public short regionId;
    public short anchorX;
    public short anchorY;
    public short offsetX;
    public short offsetY;
    public String name;
    public String label;
    public int duration;
    public byte type;
    public Vector children;
}
