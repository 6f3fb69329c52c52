package unnamed;

import java.util.Locale;

/** A group of the config archive in a language, and the cache its entries are to be kept in. */
public class ConfigCache {
	final LruCache store;
	final int group;
	final Locale language;
	final Archive archive;

	/**
	 * The references are kept as given; none of them is checked for null.
	 */
	ConfigCache(LruCache store, int group, Locale language, Archive archive) {
		this.store = store;
		this.group = group;
		this.language = language;
		this.archive = archive;
	}
}
