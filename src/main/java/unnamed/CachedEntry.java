package unnamed;

/** An entry kept by id in cache until it is released (ObjectDefinition.releaseEntry). */
public class CachedEntry extends Entity {
	/**
	 * Static and final, so every entry shares this one list for the program's life.
	 */
	static final NodeList cache = new NodeList(64);
}
