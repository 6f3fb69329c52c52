package unnamed;

/** The kind of a frame set's frame, found by its key among ColorMask.values. */
public class FrameKind implements NamedValue {
	/** Frames of a kind the client does not know: they have no slots. */
	static final FrameKind DEFAULT = new FrameKind(0, 0);
	/** A bone's rotation, translation and scale, 3 slots each (FrameFlag). */
	static final FrameKind TRANSFORM = new FrameKind(1, 9);
	/** A secondary channel of a frame set that loops. */
	static final FrameKind LOOPED = new FrameKind(2, 9);

	/**
	 * Matched against ColorMask.values, so each kind's key must be unique.
	 */
	final int key;
	final int slotCount;

	/**
	 * FrameLoadTask tests kind == TRANSFORM, so another instance with key 1 would load into
	 * secondaryTransforms.
	 */
	FrameKind(int key, int slotCount) {
		this.key = key;
		this.slotCount = slotCount;
	}

	@Override
	public int getKey(int guard) {
		return key;
	}

	/** The curves a bone or secondary channel of this kind keeps. */
	int getSlotCount(int guard) {
		return slotCount;
	}
}
