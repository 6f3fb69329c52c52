package unnamed;

/** One frame of a frame set: the curve it gives a bone's channel. */
public class FrameSlot {
	final FrameSetLoader loader;
	final BitUtils curve;
	final FrameKind kind;
	final FrameFlag channel;
	/**
	 * Index into the loader's transforms or secondaryTransforms, chosen by kind.
	 */
	final int bone;

	FrameSlot(FrameSetLoader loader, BitUtils curve, FrameKind kind, FrameFlag channel, int bone) {
		this.loader = loader;
		this.curve = curve;
		this.kind = kind;
		this.channel = channel;
		this.bone = bone;
	}
}
