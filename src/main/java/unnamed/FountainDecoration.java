package unnamed;

/**
 * ViewConfig entry kind 15: sets the table's four kind bytes, in the order SlotTable reads them:
 * primary, tertiary, secondary and trailer.
 */
public class FountainDecoration extends TablePatch {
	byte[] kinds = new byte[4];

	FountainDecoration(ViewConfig config) {
	}

	@Override
	void readOptions(ByteReader reader, byte check) {
		for (int index = 0; index < 4; index++) {
			// Read in stored order; applyTo then puts index 1 into tertiaryKind and index 2 into
			// secondaryKind.
			kinds[index] = reader.readByte(0);
		}
	}

	@Override
	void applyTo(SlotTable table, int check) {
		table.primaryKind = kinds[0];
		table.tertiaryKind = kinds[1];
		table.secondaryKind = kinds[2];
		table.trailerByte = kinds[3];
	}
}
