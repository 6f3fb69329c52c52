/*
 * Parses a stream holding a key, a version and a zero-terminated run of type-tagged decorations
 * into an ordered list; each decoration is built from its type code and then reads its own fields.
 * The update methods accept a SlotTable only when its stamp matches the key and its version
 * matches this version. They then apply every entry in list order and advance the table's version.
 * Static helpers share the file: imageTag formats an inline image tag, decodeDefinition parses a
 * byte array whose trailer describes its tables, and crc32 checksums a byte range.
 */
package unnamed;

/**
 * Holds a key, a version and an ordered list of table patches. They are applied to a SlotTable only
 * when the table's stamp and version match.
 */
public class ViewConfig {
	static final int TYPE_THREE = 3;
	static final int TYPE_TWENTY_ONE = 21;
	/**
	 * Holds the decorations in the order they were read. The update methods walk it from first()
	 * through next() until null.
	 */
	ReflectionStateHolder entries;
	static final int TYPE_ONE = 1;
	static final int TYPE_TWO = 2;
	/**
	 * Read from the stream and compared with table.stamp before any entry is applied.
	 */
	long key;
	/**
	 * The constructor sets a starting value, which the parsed version then overwrites.
	 */
	public int version;
	static final int TYPE_ELEVEN = 11;
	static final int TYPE_SIX = 6;
	static int counter;
	/**
	 * Reads the key and the version, then one type byte per entry until a 0 byte; types 1 to 15
	 * each pick a subclass. Example: type 3, its options, then 0 yield a single WallDecoration.
	 */
	void readEntries(ByteReader reader) {
		this.key = reader.readLong(1807308676) * -7739081543193962971L;
		this.version = reader.readInt(-393297106) * 995650011;

		int type;
		for (type = reader.readUnsignedByte(-1700643681); 0 != type; type = reader.readUnsignedByte(-1858432301)) {
		Decoration decoration;
		if (3 == type) {
			decoration = new WallDecoration(this);
		} else if (1 == type) {
			decoration = new FloorDecoration(this);
		} else if (13 == type) {
			decoration = new RoofDecoration(this);
		} else if (4 == type) {
			decoration = new DoorDecoration(this);
		} else if (type == 6) {
			decoration = new StairsDecoration(this);
		} else if (type == 5) {
			decoration = new WindowDecoration(this);
		} else if (2 == type) {
			decoration = new FenceDecoration(this);
		} else if (type == 7) {
			decoration = new ArchDecoration(this);
		} else if (14 == type) {
			decoration = new PillarDecoration(this);
		} else if (type == 8) {
			decoration = new SignDecoration(this);
		} else if (9 == type) {
			decoration = new BannerDecoration(this);
		} else if (10 == type) {
			decoration = new LanternDecoration(this);
		} else if (11 == type) {
			decoration = new StatueDecoration(this);
		} else if (type == 12) {
			decoration = new PlantDecoration(this);
		} else {
			if (15 != type) {
			// Any other type aborts the parse with a RuntimeException. Entries added before it
			// stay in the list.
			throw new RuntimeException("");
			}

			decoration = new FountainDecoration(this);
		}

		// The entry is appended only after its fields are read, so a failure inside readOptions
		// leaves it out of the list.
		decoration.readOptions(reader, (byte)-69);
		this.entries.add(decoration);
		}

	}

	/**
	 * Uses the same layout and type mapping as readEntries. The constructor passes 1 for check.
	 * Any other value returns as soon as the first nonzero type byte is read, after the key and
	 * version are stored.
	 */
	void readEntriesChecked(ByteReader reader, byte check) {
		try {
		this.key = reader.readLong(-731535353) * -7739081543193962971L;
		this.version = reader.readInt(-446856694) * 1043734077;

		int type;
		for (type = reader.readUnsignedByte(-2003700158); 0 != type; type = reader.readUnsignedByte(-1956914378)) {
			if (check != 1) {
			return;
			}

			Decoration decoration;
			if (3 == type) {
			if (check != 1) {
				return;
			}

			decoration = new WallDecoration(this);
			} else if (1 == type) {
			if (check != 1) {
				throw new IllegalStateException();
			}

			decoration = new FloorDecoration(this);
			} else if (13 == type) {
			if (check != 1) {
				throw new IllegalStateException();
			}

			decoration = new RoofDecoration(this);
			} else if (4 == type) {
			if (check != 1) {
				return;
			}

			decoration = new DoorDecoration(this);
			} else if (type == 6) {
			if (check != 1) {
				throw new IllegalStateException();
			}

			decoration = new StairsDecoration(this);
			} else if (type == 5) {
			decoration = new WindowDecoration(this);
			} else if (2 == type) {
			if (check != 1) {
				return;
			}

			decoration = new FenceDecoration(this);
			} else if (type == 7) {
			decoration = new ArchDecoration(this);
			} else if (14 == type) {
			if (check != 1) {
				throw new IllegalStateException();
			}

			decoration = new PillarDecoration(this);
			} else if (type == 8) {
			decoration = new SignDecoration(this);
			} else if (9 == type) {
			if (check != 1) {
				throw new IllegalStateException();
			}

			decoration = new BannerDecoration(this);
			} else if (10 == type) {
			if (check != 1) {
				throw new IllegalStateException();
			}

			decoration = new LanternDecoration(this);
			} else if (11 == type) {
			if (check != 1) {
				throw new IllegalStateException();
			}

			decoration = new StatueDecoration(this);
			} else if (type == 12) {
			if (check != 1) {
				return;
			}

			decoration = new PlantDecoration(this);
			} else {
			if (15 != type) {
				throw new RuntimeException("");
			}

			if (check != 1) {
				throw new IllegalStateException();
			}

			decoration = new FountainDecoration(this);
			}

			decoration.readOptions(reader, (byte)-83);
			this.entries.add(decoration);
		}
		} catch (RuntimeException exception) {
		throw ExceptionHelper.wrap(exception, "fd.ab(" + ')');
	}

	}

	/**
	 * The empty list must exist before parsing, because readEntriesChecked appends to it. A parse
	 * failure surfaces wrapped with the constructor's tag.
	 */
	public ViewConfig(ByteReader reader) {
		try {
		this.version = -1043734077;
		this.entries = new ReflectionStateHolder();
		this.readEntriesChecked(reader, (byte)1);
		} catch (RuntimeException exception) {
		throw ExceptionHelper.wrap(exception, "fd.<init>(" + ')');
	}

	}

	/**
	 * A mismatch in stamp or version throws before any entry is applied. If an applyTo call throws
	 * midway, the entries already applied keep their changes and the table version is not
	 * advanced.
	 */
	public void updateAll(SlotTable table) {
		if (4540207457111008239L * table.stamp == -3976112273295813203L * this.key && -1898780395 * this.version == 414390611 * table.version) {
			Decoration decoration = (Decoration)this.entries.first();

			while (null != decoration) {
			decoration.applyTo(table, -1463053690);
			decoration = (Decoration)this.entries.next();
			}

			// Runs only after every entry succeeded, so the version moves once per full pass.
			table.version += 1454163161;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * There is no range check on imageId: -1 gives "<img=-1>".
	 */
	static String imageTag(int imageId, int check) {
		try {
		return "<img=" + imageId + ">";
		} catch (RuntimeException exception) {
		throw ExceptionHelper.wrap(exception, "fd.ab(" + ')');
	}

	}

	/**
	 * Follows the same check, apply and advance sequence as updateAll, with its own version
	 * comparison and increment.
	 */
	public void updateAllChecked(SlotTable table) {
		if (4540207457111008239L * table.stamp == -3976112273295813203L * this.key && 2076641418 * this.version == 1160079963 * table.version) {
			Decoration decoration = (Decoration)this.entries.first();

			while (null != decoration) {
			decoration.applyTo(table, 1143678101);
			decoration = (Decoration)this.entries.next();
			}

			table.version += 628224949;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Checks the key first, then check, then the version. A check of 0 throws
	 * IllegalStateException even when the key matches, and every mismatch is wrapped by the catch
	 * with this method's tag.
	 */
	public void updateChecked(SlotTable table, byte check) {
		try {
		if (4540207457111008239L * table.stamp != -3976112273295813203L * this.key) {
			throw new RuntimeException("");
		} else if (check == 0) {
			throw new IllegalStateException();
		} else if (-1898780395 * this.version != 1711204941 * table.version) {
			if (check == 0) {
			throw new IllegalStateException();
			} else {
			throw new RuntimeException("");
			}
		} else {
			Decoration decoration = (Decoration)this.entries.first();

			while (null != decoration) {
			if (check == 0) {
				throw new IllegalStateException();
			}

			decoration.applyTo(table, 2002935935);
			decoration = (Decoration)this.entries.next();
			}

			table.version += 1051221637;
		}
		} catch (RuntimeException exception) {
		throw ExceptionHelper.wrap(exception, "fd.aw(" + ')');
	}

	}

	/**
	 * Parses the same layout as readEntries, passing its own check byte to each entry's
	 * readOptions.
	 */
	void readEntriesPlain(ByteReader reader) {
		this.key = reader.readLong(-1519326858) * -7739081543193962971L;
		this.version = reader.readInt(-538178538) * 452862582;

		int type;
		for (type = reader.readUnsignedByte(-1819957877); 0 != type; type = reader.readUnsignedByte(-2103743524)) {
		Decoration decoration;
		if (3 == type) {
			decoration = new WallDecoration(this);
		} else if (1 == type) {
			decoration = new FloorDecoration(this);
		} else if (13 == type) {
			decoration = new RoofDecoration(this);
		} else if (4 == type) {
			decoration = new DoorDecoration(this);
		} else if (type == 6) {
			decoration = new StairsDecoration(this);
		} else if (type == 5) {
			decoration = new WindowDecoration(this);
		} else if (2 == type) {
			decoration = new FenceDecoration(this);
		} else if (type == 7) {
			decoration = new ArchDecoration(this);
		} else if (14 == type) {
			decoration = new PillarDecoration(this);
		} else if (type == 8) {
			decoration = new SignDecoration(this);
		} else if (9 == type) {
			decoration = new BannerDecoration(this);
		} else if (10 == type) {
			decoration = new LanternDecoration(this);
		} else if (11 == type) {
			decoration = new StatueDecoration(this);
		} else if (type == 12) {
			decoration = new PlantDecoration(this);
		} else {
			if (15 != type) {
			throw new RuntimeException("");
			}

			decoration = new FountainDecoration(this);
		}

		decoration.readOptions(reader, (byte)-16);
		this.entries.add(decoration);
		}

	}

	// The last two bytes give the length of a trailer that holds the header fields and lookup tables.
	static ObjectDefinition decodeDefinition(byte[] data, short check) {
		// Example: a 100-byte array whose last two bytes read 20 gives end = 100 - 2 - 20 - 12 =
		// 66. The trailer begins at offset 66 with count, the four local and argument counts and
		// the group tables. The body before offset 66 holds the name and the instructions.
		try {
		ObjectDefinition definition = new ObjectDefinition();
		ByteReader reader = new ByteReader(data);
		// Seek to the trailing length field first, because every other offset is derived from it.
		reader.offset = (reader.data.length - 2) * -25498473;
		int value = reader.readUnsignedShort(-450388619);
		// Here value is the trailing length field; the loop below reuses the same variable for
		// each opcode.
		int end = reader.data.length - 2 - value - 12;
		reader.offset = -25498473 * end;
		int count = reader.readInt(912830423);
		definition.intLocalCount = reader.readUnsignedShort(12692481) * -131699525;
		definition.stringLocalCount = reader.readUnsignedShort(-463572727) * -1449111729;
		definition.intArgumentCount = reader.readUnsignedShort(-58315932) * -1938462561;
		definition.stringArgumentCount = reader.readUnsignedShort(327735887) * 1391183023;
		int groupCount = reader.readUnsignedByte(-1859951188);
		if (groupCount > 0) {
			if (check >= 128) {
			throw new IllegalStateException();
			}

			definition.groups = definition.createGroupArray(groupCount, -1320134833);

			for (int group = 0; group < groupCount; ++group) {
			if (check >= 128) {
				throw new IllegalStateException();
			}

			int entryCount = reader.readUnsignedShort(586560891);
			// An empty group still gets a table of capacity 1. Otherwise TableMath.tableCapacity
			// sizes the table from the entry count.
			NodeTable table = new NodeTable(entryCount > 0 ? TableMath.tableCapacity(entryCount, (byte)92) : 1);
			definition.groups[group] = table;

			while (entryCount-- > 0) {
				if (check >= 128) {
				throw new IllegalStateException();
				}

				int entryKey = reader.readInt(1360892180);
				int intValue = reader.readInt(372467862);
				IntNode node = new IntNode(intValue);
				table.put(node, entryKey);
			}
			}
		}

		// Rewind to the body, which starts with the name; the name may be null.
		reader.offset = 0;
		definition.name = reader.readStringOrNull((short)-28714);
		// The three arrays are sized by count from the trailer, one slot per instruction. A body
		// with more instructions than count overflows them, and the failure is wrapped.
		definition.types = new int[count];
		definition.values = new int[count];
		definition.stringValues = new String[count];

		int index;
		// Parses until the offset reaches end, storing each opcode in types after its operand is
		// read. Opcode 3 takes a string; 21, 38, 39 and any opcode of 100 or more take an unsigned
		// byte; every other opcode below 100 takes an int. Example: 38 reads one byte and 50 reads
		// an int.
		for (index = 0; reader.offset * -1189653721 < end; definition.types[index++] = value) {
			value = reader.readUnsignedShort(-1907289902);
			if (3 == value) {
			if (check >= 128) {
				throw new IllegalStateException();
			}

			definition.stringValues[index] = reader.readString((short)-3862);
			} else if (value < 100) {
			if (check >= 128) {
				throw new IllegalStateException();
			}

			if (21 != value) {
				if (check >= 128) {
				throw new IllegalStateException();
				}

				if (38 != value) {
				if (check >= 128) {
					throw new IllegalStateException();
				}

				if (39 != value) {
					if (check >= 128) {
					throw new IllegalStateException();
					}

					definition.values[index] = reader.readInt(-292148230);
				} else {
					definition.values[index] = reader.readUnsignedByte(-1970329835);
				}
				} else {
				definition.values[index] = reader.readUnsignedByte(-1970329835);
				}
			} else {
				definition.values[index] = reader.readUnsignedByte(-1970329835);
			}
			} else {
			definition.values[index] = reader.readUnsignedByte(-1970329835);
			}
		}

		return definition;
		} catch (RuntimeException exception) {
		throw ExceptionHelper.wrap(exception, "fd.ae(" + ')');
	}

	}

	// Table-driven CRC-32 over data[start, end).
	static int crc32(byte[] data, int start, int end, byte check) {
		// The register starts at all ones and is inverted on return, so an empty range (start not
		// below end) returns 0. The & 255 keeps the table index within 0 to 255 even though bytes
		// are signed.
		try {
		int crc = -1;

		for (int position = start; position < end; ++position) {
			// Any nonnegative check throws on the first byte, so a nonempty range needs a negative
			// check.
			if (check >= 0) {
			throw new IllegalStateException();
			}

			crc = crc >>> 8 ^ ByteReader.crcTable[(crc ^ data[position]) & 255];
		}

		return ~crc;
		} catch (RuntimeException exception) {
		throw ExceptionHelper.wrap(exception, "fd.bi(" + ')');
	}

	}

}
