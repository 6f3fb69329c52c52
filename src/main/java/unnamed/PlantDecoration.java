package unnamed;

/**
 * ViewConfig entry kind 12: sets the text under a key (SlotTable.setStringNode). Its body: the key
 * (an int) and the text.
 */
public class PlantDecoration extends TablePatch {
	int key;
	String value;

	PlantDecoration(ViewConfig config) {
	}

	@Override
	void readOptions(ByteReader reader, byte check) {
		// The key comes before the text, and the reads must follow that order in the body.
		key = reader.readInt(0);
		value = reader.readString((short) 0);
	}

	@Override
	void applyTo(SlotTable table, int check) {
		table.setStringNode(key, value, 0);
	}
}
