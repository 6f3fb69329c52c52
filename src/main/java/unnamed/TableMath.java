package unnamed;

public class TableMath {
	/** The bucket count for a table of count entries: the smallest power of two not below count. */
	static int tableCapacity(int count, byte guard) {
		int capacity = 1;
		// Example: 5 gives 8 and 8 gives 8; a count of 0 or less gives 1.
		while (capacity < count) {
			capacity <<= 1;
		}
		return capacity;
	}
}
