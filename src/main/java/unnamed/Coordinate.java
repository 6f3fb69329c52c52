package unnamed;

/** A coordinate handed on as an object (MenuHandlers.handle). */
public class Coordinate {
	final int value;

	/**
	 * Boxes one int so it can travel where an Object is expected.
	 */
	Coordinate(int value) {
		this.value = value;
	}
}
