package unnamed;

/**
 * Puts frames start to end - 1 of a frame set in place, on the pool: each curve goes to its channel's
 * slot of its bone, in transforms for a TRANSFORM frame and in secondaryTransforms for the others. A
 * channel past the bone's slots (DEFAULT frames have none) is left out.
 */
public class FrameLoadTask implements Runnable {
	final FrameSetLoader loader;
	final int start;
	final int end;
	final FrameSlot[] frames;

	FrameLoadTask(FrameSetLoader loader, int start, int end, FrameSlot[] frames) {
		this.loader = loader;
		this.start = start;
		this.end = end;
		this.frames = frames;
	}

	@Override
	public void run() {
		// end is exclusive, so frames start to end - 1 are placed.
		for (int index = start; index < end; index++) {
			FrameSlot frame = frames[index];
			// This is an identity test, so LOOPED and DEFAULT frames both go to
			// secondaryTransforms.
			BitUtils[][] bones = frame.kind == FrameKind.TRANSFORM ? loader.transforms : loader.secondaryTransforms;
			BitUtils[] slots = bones[frame.bone];
			// The -1 channel and slots past this bone's array fall through without a write.
			if (frame.channel.slot >= 0 && frame.channel.slot < slots.length) {
				slots[frame.channel.slot] = frame.curve;
			}
		}
	}
}
