package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of at most capacity values by key; putting past that drops the one used longest ago.
 */
public class LruCache {
	final LinkedHashMap<Long, Object> entries;

	LruCache(int capacity) {
		// Access order makes get refresh an entry. The initial size 16 does not limit capacity.
		entries = new LinkedHashMap<Long, Object>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<Long, Object> eldest) {
				return size() > capacity;
			}
		};
	}

	/** The value put under key, or null. */
	Object get(long key) {
		return entries.get(key);
	}

	/**
	 * The value comes before the key here, the reverse of KeyedCache.put.
	 */
	void put(Object value, long key) {
		entries.put(key, value);
	}

	void remove(long key) {
		entries.remove(key);
	}

	void clear() {
		entries.clear();
	}
}
