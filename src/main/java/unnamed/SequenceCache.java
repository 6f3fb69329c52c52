package unnamed;

import java.util.HashMap;

public class SequenceCache {
	/** The sequences decoded so far, by id. */
	static final HashMap<Integer, SequenceType> cache = new HashMap<>();
	/** The config and sprite archives, which the loading stage sets. */
	static Archive configArchive;
	static Archive spriteArchive;
	/** The logo, loaded by the loading stage. */
	static PixelBuffer logoSprite;

	static SequenceType get(int id, int guard) {
		return cache.get(id);
	}
}
