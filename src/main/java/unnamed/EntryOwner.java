package unnamed;

/** What a tracked entry holds on to; an entry that ages out lets it go. */
public class EntryOwner {
	/** The entries holding it: read * -1954247103. */
	int refCount;
	/**
	 * Starts attached; detach clears only the flag and leaves contents alone.
	 */
	boolean attached = true;
	Object contents;
	int state;

	void detach(int guard) {
		attached = false;
	}

	void clear(int guard) {
		contents = null;
	}

	void setState(int state, int guard) {
		this.state = state;
	}
}
