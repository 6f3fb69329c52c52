package unnamed;

/**
 * A shaped tile: its points in world units (x, height, z), and its textures (null for a plain one).
 * The static arrays take the points of the one being projected, at most 64.
 */
public class PolygonBuffer {
	/**
	 * The arrays run in parallel: point i is (vertexX[i], vertexY[i], vertexZ[i]).
	 */
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	int[] textures;

	/** The points relative to the camera, kept for a textured one. */
	static int[] viewX = new int[64];
	/**
	 * These arrays are shared by every buffer, so only one can be projected at a time and a later
	 * projection overwrites them.
	 */
	static int[] viewY = new int[64];
	static int[] viewZ = new int[64];
	/** The points on the screen and their depths, as MathUtil.toDepth gives them. */
	static int[] screenX = new int[64];
	static int[] screenY = new int[64];
	static float[] screenDepth = new float[64];
	/** The one whose points the arrays hold, once SceneProjector.renderPolygon has taken it to draw. */
	static PolygonBuffer drawn;
}
