package unnamed;

/**
 * Static, so it holds the shading of one loaded region at a time.
 */
public class ShadowMap {
	/**
	 * How dark the ground is, by plane and tile corner, (width + 1) by (length + 1) for a region, which
	 * the map loader allocates: 0 unshaded, walls 50, objects by their size.
	 */
	static byte[][][] levels;
}
