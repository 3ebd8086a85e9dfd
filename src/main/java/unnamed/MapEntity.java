package unnamed;

// an item lying on the map (after the players in the 50 reply)
public final class MapEntity {
	public byte type;
	public short id;
	public int value;
	public short posX;
	public short posY;

	public MapEntity() {
	}
}
