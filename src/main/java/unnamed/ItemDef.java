package unnamed;

/**
 * A body part that a look picks for a logical slot and body type (Appearance keeps id + 256 in a
 * slot). It is file id of group 3 of store, in this project's own format: opcodes until 0, each
 * followed by its data. 1: the logical slot, 2: the body type (unsigned bytes); 3: a placeholder,
 * never picked; 4: its models, 5: its head models (a count byte, then unsigned short ids); 40: its
 * recolours (a count byte, then pairs of unsigned shorts, from and to). The models come from
 * Defaults.modelArchive.
 */
public class ItemDef {
	/** The definitions read so far, by id. */
	static LruCache cache = new LruCache(64);
	/** The config archive; the loading stage sets it. */
	static Archive store;
	/** The colour in the parts that ColourTable's choice i replaces. */
	static short[] colourKeys = { 150, 160, 170, 180, 190 };

	/** -1 (undecoded) matches nothing. */
	int slot = -1;
	/**
	 * matches needs both slot and bodyType decoded; either left at -1 fails every query.
	 */
	int bodyType = -1;
	boolean placeholder;
	/**
	 * Empty rather than null, so toBuilder's length test needs no null check.
	 */
	int[] models = {};
	int[] headModels = {};
	short[] recolourFrom;
	short[] recolourTo;

	void decode(ByteStream stream, int guard) {
		// Opcodes not listed read no data, so the bytes after them are taken as opcodes.
		for (int opcode = stream.readUnsignedByte(0); opcode != 0; opcode = stream.readUnsignedByte(0)) {
			if (opcode == 1) {
				slot = stream.readUnsignedByte(0);
			} else if (opcode == 2) {
				bodyType = stream.readUnsignedByte(0);
			} else if (opcode == 3) {
				placeholder = true;
			} else if (opcode == 4 || opcode == 5) {
				// Opcodes 4 and 5 share one layout. A repeat of either replaces the earlier list.
				int[] ids = new int[stream.readUnsignedByte(0)];
				for (int i = 0; i < ids.length; i++) {
					ids[i] = stream.readUnsignedShort(0);
				}
				if (opcode == 4) {
					models = ids;
				} else {
					headModels = ids;
				}
			} else if (opcode == 40) {
				// A count of 0 leaves both arrays empty but not null. Without opcode 40 they stay
				// null.
				int count = stream.readUnsignedByte(0);
				recolourFrom = new short[count];
				recolourTo = new short[count];
				for (int k = 0; k < count; k++) {
					// The cast keeps the low 16 bits: 40000 is stored as -25536.
					recolourFrom[k] = (short) stream.readUnsignedShort(0);
					recolourTo[k] = (short) stream.readUnsignedShort(0);
				}
			}
		}
	}

	/**
	 * placeholder is not tested here, so a placeholder part can still match.
	 */
	boolean matches(int slot, int bodyType, int guard) {
		return this.slot == slot && this.bodyType == bodyType;
	}

	boolean isLoaded(int guard) {
		return ModelBuilder.loaded(Defaults.modelArchive, models);
	}

	boolean isHeadReady(int guard) {
		return ModelBuilder.loaded(Defaults.modelArchive, headModels);
	}

	/** The models merged and recoloured; null for a part with none. */
	ModelBuilder toBuilder(byte guard) {
		return models.length == 0 ? null : ModelBuilder.merge(Defaults.modelArchive, models, recolourFrom, recolourTo);
	}

	/** The head models merged and recoloured; null for a part with none. */
	ModelBuilder toBuilderAlt(int guard) {
		return headModels.length == 0 ? null : ModelBuilder.merge(Defaults.modelArchive, headModels, recolourFrom, recolourTo);
	}
}
