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

	/**
	 * Sequence id, decoded from file id of group 13 of the config archive and kept; one with no file
	 * has the defaults, and is kept too. No file names the group; 13 is this project's choice.
	 */
	static SequenceType get(int id, int guard) {
		SequenceType sequence = cache.get(id);
		if (sequence == null) {
			sequence = new SequenceType();
			byte[] data = configArchive.readRaw(13, id, 0);
			if (data != null) {
				sequence.decode(new ByteReader(data));
			}
			// Kept even with no file, so a missing id is not read again and keeps the one-frame
			// defaults.
			cache.put(id, sequence);
		}
		return sequence;
	}
}
