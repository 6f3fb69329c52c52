package unnamed;

/**
 * A worn item (Appearance keeps id + 2048 in a slot): the array position it goes to, the positions
 * it hides (-1 for none), and per body type (0 or 1) its models and head models. SlotTable.get reads
 * it from file id of group 20 of ArchiveHolder.instance (no file names the group; 20 is this
 * project's choice), in this project's own format: opcodes until 0, each followed by its data. 1:
 * the position, 2 and 3: the positions it hides (unsigned bytes); 4: a body type (an unsigned byte)
 * and its models, 5: the same for head models (a count byte, then unsigned short ids); 40: its
 * recolours (a count byte, then pairs of unsigned shorts, from and to). The models come from
 * Defaults.modelArchive. A KitDef's models replace the worn models, its recolour ids the targets.
 */
public class SlotDef {
	/** The definitions read so far, by id. */
	static LruCache cache = new LruCache(64);

	/** read * 644986737. */
	int arrayIndex = -1 * 2006329745;
	/** read * 1723171981 and * 323790609. */
	int conflictA = -1 * 786816581;
	int conflictB = -1 * 516237809;
	/**
	 * One row per body type, 0 and 1; an empty row means no models, and buildPart then gives null.
	 */
	int[][] models = { {}, {} };
	int[][] headModels = { {}, {} };
	short[] recolourFrom;
	short[] recolourTo;

	void decode(ByteReader reader) {
		for (int opcode = reader.readUnsignedByte(0); opcode != 0; opcode = reader.readUnsignedByte(0)) {
			if (opcode == 1) {
				arrayIndex = reader.readUnsignedByte(0) * 2006329745;
			} else if (opcode == 2) {
				conflictA = reader.readUnsignedByte(0) * 786816581;
			} else if (opcode == 3) {
				conflictB = reader.readUnsignedByte(0) * 516237809;
			} else if (opcode == 4 || opcode == 5) {
				// The body type picks the row, so it must be 0 or 1. Opcodes 4 and 5 read alike
				// and differ only in the table.
				int bodyType = reader.readUnsignedByte(0);
				int[] ids = new int[reader.readUnsignedByte(0)];
				for (int i = 0; i < ids.length; i++) {
					ids[i] = reader.readUnsignedShort(0);
				}
				(opcode == 4 ? models : headModels)[bodyType] = ids;
			} else if (opcode == 40) {
				// Opcode 40 replaces both arrays together, so they keep the same length. The cast
				// keeps the 16 bits: 65535 becomes -1.
				int count = reader.readUnsignedByte(0);
				recolourFrom = new short[count];
				recolourTo = new short[count];
				for (int k = 0; k < count; k++) {
					recolourFrom[k] = (short) reader.readUnsignedShort(0);
					recolourTo[k] = (short) reader.readUnsignedShort(0);
				}
			}
		}
	}

	/**
	 * A kit with models overrides the worn models for either body type; without them, this body
	 * type's row is used.
	 */
	int[] worn(int bodyType, KitDef kit) {
		return kit != null && kit.modelIds != null ? kit.modelIds : models[bodyType];
	}

	/**
	 * The kit's recolour ids replace only the targets; recolourFrom stays this definition's.
	 */
	short[] targets(KitDef kit) {
		return kit != null && kit.recolourIds != null ? kit.recolourIds : recolourTo;
	}

	boolean hasModel(int bodyType, KitDef kit, byte guard) {
		// Checks the same ids buildPart merges, the kit's models included.
		return ModelBuilder.loaded(Defaults.modelArchive, worn(bodyType, kit));
	}

	/** The worn models merged and recoloured; null when there are none. */
	ModelBuilder buildPart(int bodyType, KitDef kit, short guard) {
		int[] ids = worn(bodyType, kit);
		return ids.length == 0 ? null : ModelBuilder.merge(Defaults.modelArchive, ids, recolourFrom, targets(kit));
	}

	/**
	 * Head models ignore the kit's models; only its recolour ids apply, in buildPartAlt.
	 */
	boolean hasModelAlt(int bodyType, KitDef kit, int guard) {
		return ModelBuilder.loaded(Defaults.modelArchive, headModels[bodyType]);
	}

	/** The head models merged and recoloured; null when there are none. */
	ModelBuilder buildPartAlt(int bodyType, KitDef kit, int guard) {
		int[] ids = headModels[bodyType];
		return ids.length == 0 ? null : ModelBuilder.merge(Defaults.modelArchive, ids, recolourFrom, targets(kit));
	}
}
