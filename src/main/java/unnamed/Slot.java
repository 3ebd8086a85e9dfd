package unnamed;

public final class Slot {
	public byte kind;
	public byte state;
	public byte flags;
	public byte level;
	public byte group;
	public byte tier;
	public byte index;
}
