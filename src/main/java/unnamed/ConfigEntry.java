package unnamed;

/**
 * A config entry that the loading decodes at once: file id of group 35 of the config archive, in
 * this project's own format: opcodes until 0, each followed by its data; 1: its sprite (an
 * unsigned short, a group of spriteArchive), 2: its name (a string).
 */
public class ConfigEntry {
	/** Every entry, by id; an entry without a file is left undecoded. */
	static ConfigEntry[] entries;
	/** The files of group 35: read * 26089841. */
	static int count;
	static Archive spriteArchive;

	final int id;
	/** -1 for none. */
	int spriteId = -1;
	String name;

	ConfigEntry(int id) {
		this.id = id;
	}

	void decode(ByteStream stream, byte guard) {
		// Reads until opcode 0; an opcode other than 1 or 2 consumes no data.
		for (int opcode = stream.readUnsignedByte(0); opcode != 0; opcode = stream.readUnsignedByte(0)) {
			if (opcode == 1) {
				// Unsigned, 0 to 65535, so spriteId is -1 only when opcode 1 is absent.
				spriteId = stream.readUnsignedShort(0);
			} else if (opcode == 2) {
				name = stream.readString((short) 0);
			}
		}
	}

	/** An entry that gave no name gets the default one. */
	void finishDecode(int guard) {
		// Runs after decode, so a name from opcode 2 is kept.
		if (name == null) {
			name = Strings.DEFAULT_NAME;
		}
	}
}
