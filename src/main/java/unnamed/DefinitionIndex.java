package unnamed;

/**
 * A variable's definition: what a change of its value does (FrameSetLoader.applyClientUpdate), by its
 * type. Variable id's is file id of group 16 of IndexedConfig.archive, in this project's own format:
 * the type (an unsigned short). A variable without a file has type 0, which does nothing.
 */
public class DefinitionIndex {
	/** The definitions read so far, by id. */
	static final LruCache cache = new LruCache(64);

	/** read * -440527883. */
	int type;

	static DefinitionIndex get(int id, int guard) {
		DefinitionIndex definition = (DefinitionIndex) cache.get(id);
		if (definition == null) {
			definition = new DefinitionIndex();
			byte[] data = IndexedConfig.archive.readRaw(16, id, 0);
			if (data != null) {
				// A missing file leaves type 0; only the first two bytes of the file are read.
				definition.type = new ByteReader(data).readUnsignedShort(0) * 1831845981;
			}
			// Cached even when the file is missing, so a repeated get finds it without reading
			// again.
			cache.put(definition, id);
		}
		return definition;
	}
}
