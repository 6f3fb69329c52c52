package unnamed;

/**
 * ViewConfig entry kind 3: sets a slot's rank byte (SlotTable.setByteChecked). Its body: the slot
 * (an unsigned short) and the byte.
 */
public class WallDecoration extends TablePatch {
	int index;
	byte rank;

	WallDecoration(ViewConfig config) {
	}

	@Override
	void readOptions(ByteReader reader, byte check) {
		// The read order must follow the body: the unsigned-short slot first, then the rank byte.
		index = reader.readUnsignedShort(0);
		rank = reader.readByte(0);
	}

	@Override
	void applyTo(SlotTable table, int check) {
		table.setByteChecked(index, rank, -1853012275);
	}
}
