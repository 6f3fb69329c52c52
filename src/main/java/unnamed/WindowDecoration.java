package unnamed;

/**
 * ViewConfig entry kind 5: sets bits of a slot's packed int (SlotTable.setPackedFieldChecked). Its
 * body: the slot (an unsigned short), the value (an int), the lowest and the highest bit (unsigned
 * bytes).
 */
public class WindowDecoration extends TablePatch {
	int index;
	int value;
	int lowBit;
	int highBit;

	WindowDecoration(ViewConfig config) {
	}

	@Override
	void readOptions(ByteReader reader, byte check) {
		// The read order must follow the body: slot, value, low bit, high bit. Swapping any two
		// misreads every later field.
		index = reader.readUnsignedShort(0);
		value = reader.readInt(0);
		lowBit = reader.readUnsignedByte(0);
		highBit = reader.readUnsignedByte(0);
	}

	@Override
	void applyTo(SlotTable table, int check) {
		table.setPackedFieldChecked(index, value, lowBit, highBit, (byte) 1);
	}
}
