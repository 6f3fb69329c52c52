package unnamed;

public class ViewportState {
	/** Set when the viewport is to be drawn anew. */
	static boolean invalid;

	/**
	 * Only sets the flag; calling it again has the same effect as once.
	 */
	static void invalidate(int guard) {
		invalid = true;
	}
}
