package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A cache of at most capacity values by key (key first, then value); putting past that drops the one used longest ago. */
public class KeyedCache {
	final LinkedHashMap<Long, Object> entries;

	KeyedCache(int capacity, float loadFactor) {
		// Access order (true) makes get count as use, so eviction drops the least recently used
		// entry.
		entries = new LinkedHashMap<Long, Object>(capacity, loadFactor, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<Long, Object> eldest) {
				// Evicts right after the put that goes past capacity.
				return size() > capacity;
			}
		};
	}

	Object get(long key, int guard) {
		return entries.get(key);
	}

	void put(long key, Object value, byte guard) {
		entries.put(key, value);
	}

	void clear(int guard) {
		entries.clear();
	}
}
