package unnamed;

public class TileUtils {
	/**
	 * The tag of a thing placed on tile (x, y): x in bits 0 to 6, y in 7 to 13, kind in 14 and 15,
	 * nonInteractive in 16, the id in 17 to 48 (BitUtils.idFromTag reads it back) and the world id above.
	 */
	static long computeTag(int x, int y, int kind, boolean nonInteractive, int id, int worldId, int guard) {
		// Example: x 3, y 2, kind 1 gives 3 | 256 | 16384 = 16643.
		long tag = x & 127 | (y & 127) << 7 | (kind & 3) << 14;
		if (nonInteractive) {
			tag |= 65536L;
		}
		// The mask keeps a negative id from filling the bits above 48.
		return tag | (id & 0xffffffffL) << 17 | (long) worldId << 49;
	}
}
