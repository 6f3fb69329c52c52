package unnamed;

/**
 * ViewConfig entry kind 7: adds a secondary entry (SlotTable.addLongEntry). Its body: its long (0
 * for none) and its name (empty for none).
 */
public class ArchDecoration extends TablePatch {
	long key;
	String name;

	ArchDecoration(ViewConfig config) {
	}

	@Override
	void readOptions(ByteReader reader, byte check) {
		// The long comes before the name; reading them the other way round would misalign the
		// body.
		key = reader.readLong(0);
		name = reader.readString((short) 0);
	}

	@Override
	void applyTo(SlotTable table, int check) {
		table.addLongEntry(key, name, (byte) 1);
	}
}
