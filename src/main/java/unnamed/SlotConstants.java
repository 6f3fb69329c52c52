package unnamed;

/** Array positions of a look that Appearance names. */
public class SlotConstants {
	/** Where a playing sequence shows its slotAOverride and slotBOverride items. */
	static final SlotConstants SLOT_A = new SlotConstants(3);
	static final SlotConstants SLOT_B = new SlotConstants(4);
	/**
	 * The body position (logical slot 1) that changeBody marks for the new body's default, unless
	 * the worn item at position 0 hides it.
	 */
	static final SlotConstants NONE = new SlotConstants(6);

	/** read * 749902341. */
	final int index;

	SlotConstants(int index) {
		// Stored multiplied, so index read * 749902341 gives back the position, 3, 4 or 6.
		this.index = index * -2092031283;
	}
}
