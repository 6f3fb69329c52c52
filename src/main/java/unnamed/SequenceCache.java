package unnamed;

import java.util.HashMap;

public class SequenceCache {
	/** The sequences decoded so far, by id. */
	static final HashMap<Integer, SequenceType> cache = new HashMap<>();

	static SequenceType get(int id, int guard) {
		return cache.get(id);
	}
}
