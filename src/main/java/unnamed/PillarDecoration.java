package unnamed;

/** ViewConfig entry kind 14: sets whether the table is compact. Its body: a byte, 1 for compact. */
public class PillarDecoration extends TablePatch {
	boolean compact;

	PillarDecoration(ViewConfig config) {
	}

	@Override
	void readOptions(ByteReader reader, byte check) {
		// Any byte other than 1, not only 0, reads as not compact.
		compact = reader.readUnsignedByte(0) == 1;
	}

	@Override
	void applyTo(SlotTable table, int check) {
		table.compact = compact;
	}
}
