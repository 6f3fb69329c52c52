package unnamed;

/**
 * ViewConfig entry kind 10: sets bits of the int under a key (SlotTable.setPackedBits). Its body:
 * the key and the value (ints), the lowest and the highest bit (unsigned bytes).
 */
public class LanternDecoration extends TablePatch {
	int key;
	int value;
	int lowBit;
	int highBit;

	LanternDecoration(ViewConfig config) {
	}

	@Override
	void readOptions(ByteReader reader, byte check) {
		// The read order must match the body: key, value, low bit, high bit.
		key = reader.readInt(0);
		value = reader.readInt(0);
		// Each bit number is one unsigned byte, so it reads as 0 to 255.
		lowBit = reader.readUnsignedByte(0);
		highBit = reader.readUnsignedByte(0);
	}

	@Override
	void applyTo(SlotTable table, int check) {
		table.setPackedBits(key, value, lowBit, highBit, 0);
	}
}
