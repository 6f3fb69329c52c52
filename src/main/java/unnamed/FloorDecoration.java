package unnamed;

/**
 * ViewConfig entry kind 1: adds a slot (SlotTable.addEntry). Its body: the slot's long key (0 for
 * none), its name (empty for none) and its int (an unsigned short).
 */
public class FloorDecoration extends TablePatch {
	long key;
	String name;
	int value;

	FloorDecoration(ViewConfig config) {
	}

	@Override
	void readOptions(ByteReader reader, byte check) {
		// The order is fixed: key (8 bytes), then name, then the two-byte value.
		key = reader.readLong(0);
		name = reader.readString((short) 0);
		value = reader.readUnsignedShort(0);
	}

	@Override
	void applyTo(SlotTable table, int check) {
		table.addEntry(key, name, value, 1349580609);
	}
}
