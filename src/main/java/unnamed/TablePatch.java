package unnamed;

/**
 * The base of the 15 kinds of ViewConfig entry (Decoration): each reads its body in readOptions and
 * makes its one change to a SlotTable in applyTo. Numbers in a body are big-endian, a text is as
 * ByteReader.readString reads it. The other readers and execute are the same as those two.
 */
public abstract class TablePatch extends Decoration {
	@Override
	void readData(ByteReader reader) {
		// All three readers read the same body, so the entry reads alike whichever one Decoration
		// calls.
		readOptions(reader, (byte) 0);
	}

	@Override
	void readHeader(ByteReader reader) {
		readOptions(reader, (byte) 0);
	}

	@Override
	void readExtra(ByteReader reader) {
		readOptions(reader, (byte) 0);
	}

	@Override
	void execute(SlotTable table) {
		applyTo(table, 0);
	}
}
