package unnamed;

/**
 * 585, 1170 and 2340 use disjoint bits, so one int holds all three.
 */
public class CollisionFlags {
	/**
	 * The occlusion bits by plane and tile corner, (width + 1) by (length + 1) for a region, which the
	 * map loader allocates: 585 a wall on the tile's west edge, 1170 on its south edge, 2340 the tile
	 * itself.
	 */
	static int[][][] tiles;
}
