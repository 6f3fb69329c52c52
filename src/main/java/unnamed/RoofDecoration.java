package unnamed;

/** ViewConfig entry kind 13: sets the table's label. Its body: the label (empty for none). */
public class RoofDecoration extends TablePatch {
	String label;

	RoofDecoration(ViewConfig config) {
	}

	@Override
	void readOptions(ByteReader reader, byte check) {
		label = reader.readStringOrNull((short) 0);
	}

	@Override
	void applyTo(SlotTable table, int check) {
		// This overwrites any earlier label, and a null clears it.
		table.label = label;
	}
}
