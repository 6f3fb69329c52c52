/*
 * Gives the three FrameKind constants as a new NamedValue array on each call.
 */
package unnamed;

public class ColorMask {
	/** Every FrameKind. */
	static NamedValue[] values(int guard) {
		return new NamedValue[] { FrameKind.DEFAULT, FrameKind.TRANSFORM, FrameKind.LOOPED };
	}
}
