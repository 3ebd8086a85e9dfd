package unnamed;

// the x position the bus brakes at (its stop)
public final class BusStop {
	/**
	 * A single mutable field, so every holder of this BusStop sees a change.
	 */
	public int value;
}
