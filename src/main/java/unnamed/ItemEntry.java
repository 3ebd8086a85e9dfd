/*
 * Item record with a linear lookup by id over a Vector.
 */
package unnamed;

import java.util.Vector;

public final class ItemEntry {
	public short id;
	public short count;
	public byte type;
	public int[] prices = new int[2];
	public int value;
	public String name = "";
	public String label;

	/**
	 * Scans in order and returns the first entry whose id matches, or null; every element must be
	 * an ItemEntry or the cast throws.
	 */
	public static ItemEntry findById(Vector vector, int id) {
		int size = vector.size();
		for (int i = 0; i < size; i++) {
			ItemEntry entry;
			if ((entry = (ItemEntry) vector.elementAt(i)).id == id) {
				return entry;
			}
		}
		return null;
	}
}
