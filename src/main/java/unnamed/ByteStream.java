package unnamed;

import java.util.Arrays;

/**
 * A ByteReader that also writes, from the offset on: big-endian unless the name says otherwise. The
 * packet variants: LE is little-endian; ME (middle-endian) puts the low 16 bits first, each half
 * big-endian, and IME is ME's bytes the other way round; Add adds 128 to the lowest byte, Sub writes
 * 128 less it, Neg its negation.
 */
public class ByteStream extends ByteReader {
	/** The table of a reflected CRC-64 (ECMA-182 polynomial), one entry a byte value. */
	static final long[] CRC = new long[256];

	static {
		for (int value = 0; value < 256; value++) {
			long crc = value;
			for (int bit = 0; bit < 8; bit++) {
				// Built bit by bit like ByteReader.crcTable, with the 64-bit reflected polynomial.
				crc = (crc & 1) != 0 ? crc >>> 1 ^ 0xC96C5795D7870F42L : crc >>> 1;
			}
			CRC[value] = crc;
		}
	}

	ByteStream(byte[] data) {
		super(data);
	}

	/** Makes room for bytes more from the offset on. */
	void ensureSpace(int bytes, int guard) {
		int needed = offset * -1189653721 + bytes;
		if (needed > data.length) {
			// Doubles, or grows to what is needed when doubling is not enough: 10 bytes needing 25
			// become 25.
			data = Arrays.copyOf(data, Math.max(needed, data.length * 2));
		}
	}

	/** The version that version.dat holds: an int. */
	int readVersion(int guard) {
		return readInt(guard);
	}

	void writeByte(int value) {
		int position = offset * -1189653721;
		// Writes without a bounds check; ensureSpace must make room first.
		data[position] = (byte) value;
		offset = (position + 1) * -25498473;
	}

	void writeShort(int value, int guard) {
		writeByte(value >> 8);
		writeByte(value);
	}

	void writeInt(int value, int guard) {
		writeShort(value >> 16, guard);
		writeShort(value, guard);
	}

	void writeByte(int value, byte guard) {
		writeByte(value);
	}

	void writeByteAdd(int value, int guard) {
		writeByte(value + 128);
	}

	void writeByteNeg(int value, int guard) {
		writeByte(-value);
	}

	void writeByteSub(int value, int guard) {
		writeByte(128 - value);
	}

	void writeShortLE(int value, int guard) {
		writeByte(value);
		writeByte(value >> 8);
	}

	void writeShortAdd(int value, int guard) {
		writeByte(value >> 8);
		writeByte(value + 128);
	}

	void writeShortAddLE(int value, int guard) {
		// Low byte first with 128 added, then the high byte unchanged.
		writeByte(value + 128);
		writeByte(value >> 8);
	}

	void writeIntLE(int value, int guard) {
		writeShortLE(value, guard);
		writeShortLE(value >> 16, guard);
	}

	void writeIntME(int value, int guard) {
		// Low 16 bits first, each half big-endian: 0x11223344 gives 33 44 11 22.
		writeShort(value, guard);
		writeShort(value >> 16, guard);
	}

	void writeIntIME(int value, int guard) {
		// ME's bytes in reverse: 0x11223344 gives 22 11 44 33.
		writeShortLE(value >> 16, guard);
		writeShortLE(value, guard);
	}
}
