/*
 * Mutable integer x, y pair; the empty constructor leaves both at zero.
 */
package unnamed;

public final class Position {
	public int x;
	public int y;

	public Position() {
	}

	public Position(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
