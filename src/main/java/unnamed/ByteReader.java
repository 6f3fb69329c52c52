package unnamed;

/**
 * A read cursor over a byte array; numbers are big-endian. ByteStream, its subclass, also writes.
 */
public class ByteReader {
	byte[] data;
	/** The read position: read as offset * -1189653721. */
	int offset;

	/** The table of the standard CRC-32 (reflected, polynomial 0xEDB88320), one entry a byte value. */
	static final int[] crcTable = new int[256];

	static {
		for (int value = 0; value < 256; value++) {
			int crc = value;
			for (int bit = 0; bit < 8; bit++) {
				// One bit at a time: shift right, and xor the polynomial when the dropped bit was
				// 1.
				crc = (crc & 1) != 0 ? crc >>> 1 ^ 0xEDB88320 : crc >>> 1;
			}
			crcTable[value] = crc;
		}
	}

	ByteReader(byte[] data) {
		this.data = data;
	}

	int readUnsignedByte(int guard) {
		// Read * -1189653721, written * -25498473: the factors are inverses modulo 2^32, so each
		// position reads back as stored.
		int position = offset * -1189653721;
		offset = (position + 1) * -25498473;
		return data[position] & 0xff;
	}

	byte readByte(int guard) {
		return (byte) readUnsignedByte(guard);
	}

	int readUnsignedShort(int guard) {
		return readUnsignedByte(guard) << 8 | readUnsignedByte(guard);
	}

	int readInt(int guard) {
		return readUnsignedShort(guard) << 16 | readUnsignedShort(guard);
	}

	short readShort(int guard) {
		return (short) readUnsignedShort(guard);
	}

	/** A number below 128 in one byte, else in two with the top bit set: 0 to 32767. */
	int readSmart(byte guard) {
		// Peeks without moving; the first byte's top bit picks one or two bytes: 0x80 0x05 reads
		// 32773 - 32768 = 5.
		int first = data[offset * -1189653721] & 0xff;
		return first < 128 ? readUnsignedByte(guard) : readUnsignedShort(guard) - 32768;
	}

	long readLong(int guard) {
		// The low int is masked so its sign does not fill the top 32 bits.
		return (long) readInt(guard) << 32 | readInt(guard) & 0xffffffffL;
	}

	/** Windows-1252 text up to a 0 byte, which is read and left out. */
	String readString(short guard) {
		int start = offset * -1189653721;
		int end = start;
		while (data[end] != 0) {
			end++;
		}
		// Moves past the terminator, so the next read starts after it.
		offset = (end + 1) * -25498473;
		return ScriptFrame.decodeWindows1252(data, start, end - start, 0);
	}

	/** A string as readString reads it, null for the empty one. */
	String readStringOrNull(short guard) {
		String text = readString(guard);
		return text.isEmpty() ? null : text;
	}

	/** A name: a string as readString reads it. */
	String readName(short guard) {
		return readString(guard);
	}

	// SceneObjectDefinition's names for reads above: each hands over to the read it names.

	/** An unsigned byte: readUnsignedByte. */
	int readCount(int guard) {
		return readUnsignedByte(guard);
	}

	/** An unsigned short: readUnsignedShort. */
	int readValue(int guard) {
		return readUnsignedShort(guard);
	}

	/** readInt. */
	int readIntValue(byte guard) {
		return readInt(guard);
	}

	/** An unsigned short: readUnsignedShort. */
	int readShortValue(byte guard) {
		return readUnsignedShort(guard);
	}
}
