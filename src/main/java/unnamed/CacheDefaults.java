package unnamed;

/**
 * Holds a single shared constant and no state.
 */
public class CacheDefaults {
	/** The load factor of a KeyedCache's table. */
	static final float LOAD = 0.75f;
}
