package unnamed;

public class KeyHelper {
	/**
	 * The key of a script for trigger x (0 to 255) and id y: y in the high bits, x in the low 8, as
	 * ObjectDefinition.lookupLayered makes the group (-3 - level) and global (-2) keys.
	 */
	static int combine(int y, int x, int guard) {
		// y -3, x 7 gives -768 + 7 = -761, so keys may be negative.
		return (y << 8) + x;
	}
}
