package unnamed;

/** The variables' values, by variable id, and the masks of bit ranges. */
public class OpcodeTable {
	/** Room for 4096 variables. */
	static int[] values = new int[4096];
	/** masks[n]: the lowest n + 1 bits set. */
	static final int[] masks = new int[32];

	static {
		for (int n = 0; n < 32; n++) {
			// The shift is by n + 1, since + binds tighter than <<. It is done in long so that n =
			// 31 gives (1L << 32) - 1, all 32 bits, which is -1 as an int.
			masks[n] = (int) ((1L << n + 1) - 1);
		}
	}
}
