package unnamed;

// what is shown on the map at a pixel position (MovingActor's base)
public class ActorBase {
	/**
	 * posX and posY are the pixel position on the map.
	 */
	public int posX;
	public int posY;
	// 2: a step starts from the target point; 0: probe 7 px ahead of the position
	public byte moveMode;

	public ActorBase() {
	}
}
