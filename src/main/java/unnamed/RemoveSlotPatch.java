package unnamed;

/**
 * ViewConfig entry kind 2: removes a slot (SlotTable.removeAt). Its body: the slot (an unsigned
 * short).
 */
public class RemoveSlotPatch extends TablePatch {
	int index;

	RemoveSlotPatch(ViewConfig config) {
	}

	@Override
	void readOptions(ByteReader reader, byte check) {
		index = reader.readUnsignedShort(0);
	}

	@Override
	void applyTo(SlotTable table, int check) {
		table.removeAt(index, -1301809061);
	}
}
