package unnamed;

/** What ObjectPlacer places by: the lowest plane placed on, and per rotation the orientations and offsets. */
public class Constants {
	/** The lowest plane that has got an object, 4 (above the highest) before any: read * 306641589. */
	static int minPlane = 4 * -1596218467;
	/** The edge a straight wall stands on, by rotation: west, north, east, south. */
	static int[] wallOrientations = { 1, 2, 4, 8 };
	/** The corner a corner wall stands on, by rotation: north-west, north-east, south-east, south-west. */
	static int[] cornerOrientations = { 16, 32, 64, 128 };
	/** Which way a wall decoration stands off the wall on that edge, into the tile, by rotation. */
	static int[] decorOffsetX = { 1, 0, -1, 0 };
	/**
	 * Rotation 0 (a west wall) steps x by +1; rotation 1 (north) steps y by -1.
	 */
	static int[] decorOffsetY = { 0, -1, 0, 1 };
	/** The same for a decoration on a diagonal wall: away from the corner. */
	static int[] diagonalOffsetX = { 1, -1, -1, 1 };
	/**
	 * Rotation 0 gives (1, -1) and rotation 2 the opposite, (-1, 1).
	 */
	static int[] diagonalOffsetY = { -1, -1, 1, 1 };
}
