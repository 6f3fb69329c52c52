package unnamed;

/** The game's display once it is made; until then instance is null. */
public class Display {
	static Display instance;
	/** The table script opcode 74 reads ints from by key; null until the client is given one. */
	static SlotTable intTable;

	/** Set when what it shows is to be drawn again (after the brightness changed). */
	boolean stale;

	void refresh(int guard) {
		// Only marks it; nothing in this class clears stale.
		stale = true;
	}
}
