package unnamed;

/**
 * ViewConfig entry kind 8: removes a secondary entry (SlotTable.removeLongAt). Its body: the entry
 * (an unsigned byte).
 */
public class SignDecoration extends TablePatch {
	int index;

	SignDecoration(ViewConfig config) {
	}

	@Override
	void readOptions(ByteReader reader, byte check) {
		// One unsigned byte, so only entries 0 to 255 can be removed.
		index = reader.readUnsignedByte(0);
	}

	@Override
	void applyTo(SlotTable table, int check) {
		table.removeLongAt(index, -869267183);
	}
}
