package unnamed;

/**
 * Shared by every lookup; the cache is given 64 when made.
 */
public class DefinitionStore {
	/** The frame type definitions at hand, by id (FrameSetLoader.lookupFrameType). */
	static final LruCache cache = new LruCache(64);
}
