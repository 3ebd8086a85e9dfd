package unnamed;

// a rectangle of an atlas image (-15; farm message 55)
public final class FrameRegion {
	public short regionId;
	public short imageId;
	public short x;
	public short y;
	/**
	 * width and height are signed bytes, -128..127.
	 */
	public byte width;
	public byte height;

	public FrameRegion() {
	}
}
