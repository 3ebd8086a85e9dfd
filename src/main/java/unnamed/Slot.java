/*
 * Plain holder of seven byte values, with no logic of its own.
 */
package unnamed;

public final class Slot {
	public byte zone;
	public byte region;
	public byte weather;
	public byte time;
	public byte day;
	public byte season;
	public byte phase;
}
