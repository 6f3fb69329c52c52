package unnamed;

public class ConfigCaches {
	/** The config archive, which the loading stage sets. */
	static Archive configArchive;
	/**
	 * Null until assigned, like the archive above it.
	 */
	static ConfigCache secondaryCache;
}
