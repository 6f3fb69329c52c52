package unnamed;

/**
 * The channel a frame set's frame animates: the slot its curve takes among a bone's (FrameLoadTask):
 * 0 to 2 the rotation about x, y and z, 3 to 5 the translation, 6 to 8 the scale; -1 for none. The
 * kinds SceneObjectDefinition.loadFloorOverlay finds are these channels (FloorOverlay).
 */
public class FrameFlag {
	/**
	 * FrameLoadTask ignores -1 and any slot past the bone's array.
	 */
	final int slot;

	FrameFlag(int slot) {
		this.slot = slot;
	}
}
