package unnamed;

// an item lying on the map (after the players in the 50 reply)
public final class MapEntity {
	public byte type;
	public short id;
	public int value;
	public short posX;
	public short posY;
	// a part dropped (89): the id sent back when it is picked, else -1
	public int partId = -1;

	public MapEntity() {
	}
}
