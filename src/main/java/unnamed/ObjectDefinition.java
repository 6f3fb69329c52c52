/*
 * Loads definition records from a data archive and caches them in one shared LRU cache, and also
 * runs a few script opcodes that push entity fields onto the shared int stack. Each loader checks
 * the cache first, then reads raw bytes and passes them to an external decoder, and caches the
 * result. The packed-id loader keys its cache entries by the id shifted left 16 bits. The two
 * decode methods parse the byte layout themselves: a trailer at the end holds the counts and
 * key/value groups, while the front holds a name followed by opcode-tagged operands.
 */
package unnamed;

public class ObjectDefinition extends Definition {

	/**
	 * Unlinks the cached entry for id if there is one. When there is no entry, it only checks the
	 * guard and throws if check differs from the expected constant.
	 */
	static void releaseEntry(int id, int check) {
		try {
			CachedEntry entry = (CachedEntry) CachedEntry.cache.get(id);
			if(entry == null) {
				if(check != 1497539764) throw new IllegalStateException();
			} else entry.unlink();
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "dt.ac(" + ')');
		}
	}

	/**
	 * A negative count makes the allocation throw NegativeArraySizeException, which the catch
	 * rethrows wrapped.
	 */
	NodeList[] createGroupArray(int count, int unused) {
		try {
			return new NodeList[count];
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "dt.ao(" + ')');
		}
	}

	/**
	 * On a cache miss, reads file 0 of group id, decodes it, records id in debugId and caches it
	 * under id. When the archive returns no bytes, the method returns null and caches nothing, so
	 * a later call reads the archive again.
	 */
	static ObjectDefinition loadById(int id) {
		ObjectDefinition def = (ObjectDefinition)cache.get(id);
		if(null != def) return def;
		byte[] bytes = DataRefs.dataArchive.readRaw(id, 0, (byte)12);
		if(null == bytes) return null;
		ObjectDefinition decoded = ViewConfig.decodeDefinition(bytes, (short)-27599);
		decoded.debugId = id;
		cache.put(decoded, id);
		return decoded;
	}

	int intArgumentCount;
	int[] values;
	int[] types;
	NodeList[] groups;
	String[] stringValues;
	int intLocalCount;
	int stringLocalCount;

	/**
	 * Follows the same path as loadById but leaves debugId unset.
	 */
	static ObjectDefinition loadByKey(int key) {
		ObjectDefinition def = (ObjectDefinition)cache.get(key);
		if(null != def) return def;
		byte[] bytes = DataRefs.dataArchive.readRaw(key, 0, (byte)12);
		if(null == bytes) return null;
		ObjectDefinition decoded = ViewConfig.decodeDefinition(bytes, (short)-99);
		cache.put(decoded, key);
		return decoded;
	}

	/**
	 * Tries three keys in order and returns the first hit: the combined y/x key, then (-3 - level)
	 * shifted left 8 plus x, then x - 512. For example, level 0 and x 10 give a second key of -768
	 * + 10 = -758.
	 */
	static ObjectDefinition lookupLayered(int x, int y, int level) {
		ObjectDefinition def = LayerLookup.find(KeyHelper.combine(y, x, -625871410), x, (byte)41);
		if(def != null) return def;
		ObjectDefinition def2 = LayerLookup.find((-3 - level << 8) + x, x, (byte)55);
		if(def2 != null) return def2;
		ObjectDefinition def3 = LayerLookup.find(x - 512, x, (byte)54);
		if(null != def3) return def3;
		return null;
	}

	ObjectDefinition() {}

	/**
	 * Uses the same three-key fallback as lookupLayered; only the constants passed through differ.
	 */
	static ObjectDefinition lookupLayeredAlt(int x, int y, int level) {
		ObjectDefinition def = LayerLookup.find(KeyHelper.combine(y, x, -785616393), x, (byte)62);
		if(def != null) return def;
		ObjectDefinition def2 = LayerLookup.find((-3 - level << 8) + x, x, (byte)83);
		if(def2 != null) return def2;
		ObjectDefinition def3 = LayerLookup.find(x - 512, x, (byte)91);
		if(null != def3) return def3;
		return null;
	}

	/**
	 * The cache key is packedId shifted left 16 bits, so packedId 5 uses key 327680. On a miss,
	 * the decimal string of packedId names the group, and -1 means that group was not found. A
	 * payload of 0 or 1 bytes returns null and is not cached.
	 */
	static ObjectDefinition loadByPackedId(int packedId, int extra) {
		ObjectDefinition def = (ObjectDefinition)cache.get(packedId << 16);
		if(def != null) return def;
		String s = String.valueOf(packedId);
		int fileIndex = DataRefs.dataArchive.getGroupId(s, (byte)84);
		if(fileIndex == -1) return null;
		byte[] bytes = DataRefs.dataArchive.getGroupFile(fileIndex, 1114866929);
		if(null != bytes) {
			if(bytes.length <= 1) return null;
			ObjectDefinition def2 = ViewConfig.decodeDefinition(bytes, (short)-19236);
			if(def2 != null) {
				def2.debugId = fileIndex;
				cache.put(def2, packedId << 16);
				return def2;
			}
		}
		return null;
	}

	int stringArgumentCount = 0;
	/**
	 * Every loader in this class reads and fills this one cache, which is constructed with 128.
	 */
	static LruCache cache = new LruCache(128);
	String name;

	/**
	 * Parses the buffer in two passes. The last two bytes give the trailer length. The operand
	 * area ends at length - 2 - footerSize - 12, because 12 bytes hold the int count and four
	 * unsigned shorts; a one-byte group count and the groups follow them. For example, 100 bytes
	 * with footerSize 10 give dataEnd 76.
	 */
	static ObjectDefinition decodeFromBytes(byte[] bytes) {
		ObjectDefinition def = new ObjectDefinition();
		ByteStream byteStream = new ByteStream(bytes);
		byteStream.offset = (byteStream.data.length - 2) * -25498473;
		int footerSize = byteStream.readUnsignedShort(-1140102915);
		int dataEnd = byteStream.data.length - 2 - footerSize - 12;
		byteStream.offset = -25498473 * dataEnd;
		int count = byteStream.readInt(1977929446);
		// Each of these four counts is stored multiplied by a constant, not as it was read.
		def.intLocalCount = (byteStream.readUnsignedShort(-1597149252) * -131699525);
		def.stringLocalCount = (byteStream.readUnsignedShort(-1457837781) * -1449111729);
		def.intArgumentCount = (byteStream.readUnsignedShort(404506333) * -1938462561);
		def.stringArgumentCount = (byteStream.readUnsignedShort(-1893370910) * 1391183023);
		int groupsCount = byteStream.readUnsignedByte(-2101334352);
		if(groupsCount > 0) {
			def.groups = def.createGroupArray(groupsCount, 110918202);
			for(int groupIndex = 0; groupIndex < groupsCount; groupIndex++) {
				int itemCount = byteStream.readUnsignedShort(-2053745898);
				// Each group is a keyed table sized from its item count, and an empty group still
				// gets capacity 1. Each item is an int key followed by an int value, and the value
				// is stored as an IntWrapper under that key.
				NodeList group = new NodeList((itemCount > 0) ? TableMath.tableCapacity(itemCount, (byte)-2) : 1);
				def.groups[groupIndex] = group;
				while(itemCount-- > 0) {
					int key = byteStream.readInt(1882199853);
					int value = byteStream.readInt(1008868331);
					group.put(new IntWrapper(value), key);
				}
			}
		}
		// For the second pass, rewinds to the start, where a possibly null name comes first and
		// the operands run until dataEnd.
		byteStream.offset = 0;
		def.name = byteStream.readStringOrNull((short)-8648);
		// The arrays are sized by the trailer's count, so if the operand area holds more entries
		// than count, the slot index runs past the arrays and throws.
		def.types = new int[count];
		def.values = new int[count];
		def.stringValues = new String[count];
		int slot = 0;
		while(byteStream.offset * -1189653721 < dataEnd) {
			int opcode = byteStream.readUnsignedShort(869646430);
			// Opcode 3 carries a string. Other opcodes below 100, except 21, 38 and 39, carry a
			// four-byte int. Opcodes 21, 38 and 39, and any opcode of 100 or more, carry one
			// unsigned byte. The opcode itself goes into types at the same slot.
			if(3 == opcode) def.stringValues[slot] = byteStream.readString((short)4201);
			else if(opcode < 100 && 21 != opcode && 38 != opcode && 39 != opcode) def.values[slot] = byteStream.readInt(-417405624);
			else def.values[slot] = byteStream.readUnsignedByte(-1801349772);
			def.types[slot++] = opcode;

		}
		return def;
	}

	/**
	 * Uses the same layout and parsing as decodeFromBytes; only the passed constants differ.
	 */
	static ObjectDefinition decodeLegacy(byte[] bytes) {
		ObjectDefinition def = new ObjectDefinition();
		ByteStream byteStream = new ByteStream(bytes);
		byteStream.offset = (byteStream.data.length - 2) * -25498473;
		int footerSize = byteStream.readUnsignedShort(1029920219);
		int dataEnd = byteStream.data.length - 2 - footerSize - 12;
		byteStream.offset = -25498473 * dataEnd;
		int count = byteStream.readInt(1338287154);
		def.intLocalCount = (byteStream.readUnsignedShort(-1895121074) * -131699525);
		def.stringLocalCount = (byteStream.readUnsignedShort(544066307) * -1449111729);
		def.intArgumentCount = (byteStream.readUnsignedShort(-1556496122) * -1938462561);
		def.stringArgumentCount = (byteStream.readUnsignedShort(284494086) * 1391183023);
		int groupsCount = byteStream.readUnsignedByte(-1861118259);
		if(groupsCount > 0) {
			def.groups = def.createGroupArray(groupsCount, -1648412528);
			for(int groupIndex = 0; groupIndex < groupsCount; groupIndex++) {
				int itemCount = byteStream.readUnsignedShort(285164311);
				NodeList group = new NodeList((itemCount > 0) ? TableMath.tableCapacity(itemCount, (byte)84) : 1);
				def.groups[groupIndex] = group;
				while(itemCount-- > 0) {
					int key = byteStream.readInt(201339956);
					int value = byteStream.readInt(710313439);
					group.put(new IntWrapper(value), key);
				}
			}
		}
		byteStream.offset = 0;
		def.name = byteStream.readStringOrNull((short)-29681);
		def.types = new int[count];
		def.values = new int[count];
		def.stringValues = new String[count];
		int slot = 0;
		while(byteStream.offset * -1189653721 < dataEnd) {
			int opcode = byteStream.readUnsignedShort(-1798864587);
			if(3 == opcode) def.stringValues[slot] = byteStream.readString((short)15725);
			else if(opcode < 100 && 21 != opcode && (38 != opcode && 39 != opcode)) def.values[slot] = byteStream.readInt(-149442478);
			else def.values[slot] = byteStream.readUnsignedByte(-1780958401);
			def.types[slot++] = opcode;

		}
		return def;
	}

	NodeList[] newGroupArray(int size) {
		return new NodeList[size];
	}

	/**
	 * Returns true when Engine.instance's count is at least the scaled client.countThreshold. The
	 * guard throws only on the true branch, when check equals its constant.
	 */
	static boolean isCapacityReached(int check) {
		try {
			boolean z;
			if(Engine.instance.getCount(-2075584008) >= 415997191 * client.countThreshold) {
				if(check == -1692342226) throw new IllegalStateException();
				z = true;
			} else z = false;
			return z;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "dt.po(" + ')');
		}
	}

	static ObjectDefinition lookupLayeredThird(int x, int y, int level) {
		ObjectDefinition def = LayerLookup.find(KeyHelper.combine(y, x, -1191308183), x, (byte)52);
		if(def != null) return def;
		ObjectDefinition def2 = LayerLookup.find((-3 - level << 8) + x, x, (byte)12);
		if(def2 != null) return def2;
		ObjectDefinition def3 = LayerLookup.find(x - 512, x, (byte)20);
		if(null != def3) return def3;
		return null;
	}

	/**
	 * Runs one entity-query opcode against LocalHolder.entity when local is true, and against
	 * PlayerHolder.entity otherwise. It returns 1 after pushing a result, passes 1708 and 1709 to
	 * their op helpers and returns what they return, and returns 2 for any other opcode.
	 */
	static int executeOpcode(int opcode, ObjectDefinition def, boolean local, int check) {
		try {
			Entity entity;
			if(local) {
				if(check >= 1635358290) throw new IllegalStateException();
				entity = LocalHolder.entity;
			} else entity = PlayerHolder.entity;
			if(opcode == 1700) {
				// Each push bumps the shared counter and writes at an index derived from its new
				// value.
				ScriptStack.intStack[(ScriptState.counter += 2009565481) * 957031193 - 1] = entity.targetIndex * 671506267;
				return 1;
			}
			if(1701 == opcode) {
				if(check >= 1635358290) throw new IllegalStateException();
				// When the scaled target index equals -1, the method pushes 0 instead of reading
				// targetValue.
				if(entity.targetIndex * 671506267 != -1) {
					if(check >= 1635358290) throw new IllegalStateException();
					ScriptStack.intStack[(ScriptState.counter += 2009565481) * 957031193 - 1] = 845678283 * entity.targetValue;
				} else ScriptStack.intStack[(ScriptState.counter += 2009565481) * 957031193 - 1] = 0;
				return 1;
			}
			if(opcode == 1702) {
				if(check >= 1635358290) throw new IllegalStateException();
				ScriptStack.intStack[(ScriptState.counter += 2009565481) * 957031193 - 1] = entity.secondaryId * 2106540799;
				return 1;
			}
			if(opcode == 1707) {
				if(check >= 1635358290) throw new IllegalStateException();
				// Pushes the boolean as 1 or 0.
				ScriptStack.intStack[(ScriptState.counter += 2009565481) * 957031193 - 1] = entity.isActive(-961564324) ? 1 : 0;
				return 1;
			}
			if(opcode == 1708) {
				if(check >= 1635358290) throw new IllegalStateException();
				return PlayerOps.runPlayerOp(entity, (short)-4397);
			}
			if(opcode == 1709) {
				if(check >= 1635358290) throw new IllegalStateException();
				return NpcOps.runNpcOp(entity, -1556312447);
			}
			return 2;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "dt.az(" + ')');
		}
	}

	static final int REGION_SIZE = 512;
	static final int FLAG_SHIFT_LIMIT = 1048576;
	static final int OPCODE_LIMIT = 70;
}
