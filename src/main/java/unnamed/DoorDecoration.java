package unnamed;

/**
 * ViewConfig entry kind 4: moves the head to a slot (SlotTable.moveCursor). Its body: the slot (an
 * unsigned short).
 */
public class DoorDecoration extends TablePatch {
	int index;

	DoorDecoration(ViewConfig config) {
	}

	@Override
	void readOptions(ByteReader reader, byte check) {
		// The same two-byte body as FenceDecoration, but used to move rather than remove.
		index = reader.readUnsignedShort(0);
	}

	@Override
	void applyTo(SlotTable table, int check) {
		table.moveCursor(index, 0);
	}
}
