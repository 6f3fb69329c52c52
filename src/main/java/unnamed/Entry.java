package unnamed;

/** An entry of a scene build (RequestLoader.buildScene). */
public class Entry {
	/** Set by a build without a script; the next such build lets the entry go. */
	boolean stale;
	/**
	 * Several entries may share one owner, and EntryOwner.refCount counts them.
	 */
	EntryOwner owner;
	/** -1 for none: read * 569126653 and * 1075562881. */
	int sourceId;
	int targetId;
	/** The request it waits on. */
	Request node;
}
