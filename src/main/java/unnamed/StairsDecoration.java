package unnamed;

/**
 * ViewConfig entry kind 6: sets a slot's flag (SlotTable.setFlagChecked). Its body: the slot (an
 * unsigned short) and the flag (a byte, 1 for set).
 */
public class StairsDecoration extends TablePatch {
	int index;
	boolean flag;

	StairsDecoration(ViewConfig config) {
	}

	@Override
	void readOptions(ByteReader reader, byte check) {
		index = reader.readUnsignedShort(0);
		// Only the byte 1 sets the flag; 0 and any other value clear it.
		flag = reader.readUnsignedByte(0) == 1;
	}

	@Override
	void applyTo(SlotTable table, int check) {
		table.setFlagChecked(index, flag, (byte) -1);
	}
}
