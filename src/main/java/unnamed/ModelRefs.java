package unnamed;

public class ModelRefs {
	/**
	 * The models archive, shared through this static field; null until assigned.
	 */
	static CacheArchive modelsArchive;
	/** The cache that the config caches share. */
	static LruCache store = new LruCache(64);
}
