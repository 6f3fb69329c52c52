package unnamed;

/**
 * A definition that SceneMath.loadObjectDef reads from group 1 of the config archive (ArchiveHolder.instance), in this project's own
 * format: opcodes until 0, each followed by its data; 1: its name (a string).
 */
public class NamedDefinition {
	/** The definitions read so far, by id. */
	static LruCache cache = new LruCache(64);

	int id;
	String name;

	void decode(ByteReader reader, int id, byte guard) {
		this.id = id;
		// Only opcode 1 is followed by data here; no other opcode reads anything after it.
		for (int opcode = reader.readUnsignedByte(0); opcode != 0; opcode = reader.readUnsignedByte(0)) {
			if (opcode == 1) {
				// A later opcode 1 replaces the earlier name.
				name = reader.readString((short) 0);
			}
		}
	}

	/** A definition that gave no name gets the default one. */
	void postDecode(byte guard) {
		// Call after decode; a decoded name is kept.
		if (name == null) {
			name = Strings.DEFAULT_NAME;
		}
	}
}
