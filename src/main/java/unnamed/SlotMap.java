package unnamed;

public class SlotMap {
	/** The array position of each logical slot (0 to 6) of a look; null until init. */
	static int[] map;

	static void init(byte guard) {
		// Logical slot i goes to position i + 5: 0 to 5, 6 to 11.
		map = new int[] { 5, 6, 7, 8, 9, 10, 11 };
	}
}
