package unnamed;

/**
 * ViewConfig entry kind 11: sets the long under a key (SlotTable.setLongNode). Its body: the key
 * (an int) and the value (a long).
 */
public class StatueDecoration extends TablePatch {
	/** The table script opcode 76 reads ints from by key; null until the client is given one. */
	static SlotTable valueTable;

	int key;
	long value;

	StatueDecoration(ViewConfig config) {
	}

	@Override
	void readOptions(ByteReader reader, byte check) {
		// The key is read before the value; the body is 12 bytes.
		key = reader.readInt(0);
		value = reader.readLong(0);
	}

	@Override
	void applyTo(SlotTable table, int check) {
		table.setLongNode(key, value);
	}
}
