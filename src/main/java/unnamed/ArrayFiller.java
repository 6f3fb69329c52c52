package unnamed;

public class ArrayFiller {
	/** Puts the first body part that is no placeholder and fits logicalSlot and bodyType into slots. */
	static void fill(int bodyType, int[] slots, int logicalSlot, byte guard) {
		// bodyType, slots and logicalSlot pass on unchanged; guard is dropped.
		Appearance.findSlotStatic(bodyType, slots, logicalSlot);
	}
}
