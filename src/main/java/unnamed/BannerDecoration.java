package unnamed;

/**
 * ViewConfig entry kind 9: sets the int under a key (SlotTable.setIntNode). Its body: the key and
 * the value (ints).
 */
public class BannerDecoration extends TablePatch {
	int key;
	int value;

	BannerDecoration(ViewConfig config) {
	}

	@Override
	void readOptions(ByteReader reader, byte check) {
		// Key before value, both four-byte ints; the order must match the body.
		key = reader.readInt(0);
		value = reader.readInt(0);
	}

	@Override
	void applyTo(SlotTable table, int check) {
		table.setIntNode(key, value, (byte) 0);
	}
}
