package unnamed;

public class ScriptBase {
	/** The clock: milliseconds since the epoch. */
	public static long now(int guard) {
		// This is wall-clock time, which jumps when the system clock is changed.
		return System.currentTimeMillis();
	}
}
