package unnamed;

public class MathUtil {
	/** The depth buffer's value for depth z: 1 / z, which runs linearly across the screen and is larger nearer. */
	static float toDepth(int z, int guard) {
		// Float division: z of 0 gives infinity, not an exception; z of 4 gives 0.25.
		return 1.0F / z;
	}
}
