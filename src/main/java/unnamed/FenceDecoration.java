package unnamed;

/**
 * ViewConfig entry kind 2: removes a slot (SlotTable.removeAt). Its body: the slot (an unsigned
 * short).
 */
public class FenceDecoration extends TablePatch {
	int index;

	FenceDecoration(ViewConfig config) {
	}

	@Override
	void readOptions(ByteReader reader, byte check) {
		// Unsigned, 0 to 65535; it is not checked against the table's size here.
		index = reader.readUnsignedShort(0);
	}

	@Override
	void applyTo(SlotTable table, int check) {
		table.removeAt(index, -1301809061);
	}
}
