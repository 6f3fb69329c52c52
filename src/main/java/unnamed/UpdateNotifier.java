package unnamed;

public class UpdateNotifier {
	/** How often the changes of a script run were given out. */
	static int flushes;

	static void flush(int guard) {
		// Counts calls only; the int wraps after 2^31 - 1.
		flushes++;
	}
}
