package unnamed;

/**
 * The collision map of one plane of a region: by tile, bits of what stops a walker. With clipFlag a
 * thing sets its bits again 16 higher: it stops what flies across too.
 */
public class LocationListener {
	/** A wall on the tile's west edge; shifted by the rotation, north, east and south. */
	static final int WALL = 1;
	/** A corner wall at the tile's north-west corner; shifted by the rotation, north-east, south-east and south-west. */
	static final int CORNER = 16;
	static final int OBJECT = 256;
	static final int FLOOR = 512;
	/** The tile beyond each edge and each corner, by rotation. */
	static final int[] EDGE_X = { -1, 0, 1, 0 };
	static final int[] EDGE_Y = { 0, 1, 0, -1 };
	static final int[] CORNER_X = { -1, 1, 1, -1 };
	static final int[] CORNER_Y = { 1, 1, -1, -1 };

	final int[][] flags;

	LocationListener(int width, int length) {
		flags = new int[width][length];
	}

	/** Ground that cannot be walked on. */
	void markFloor(int x, int y, byte guard) {
		mark(x, y, FLOOR, false);
	}

	void markObject(int x, int y, int sizeX, int sizeY, boolean clipFlag, int guard) {
		for (int dx = 0; dx < sizeX; dx++) {
			for (int dy = 0; dy < sizeY; dy++) {
				// The object covers x to x + sizeX - 1, starting at its south-west tile.
				mark(x + dx, y + dy, OBJECT, clipFlag);
			}
		}
	}

	/** A wall of ObjectPlacer's type 0 (straight), 2 (two edges, the rotation's and the next) or 1 and 3 (corner), on both tiles it parts. */
	void markWall(int x, int y, int type, int rotation, boolean clipFlag, byte guard) {
		// Any type other than 0 and 2 is marked as a corner.
		if (type == 0 || type == 2) {
			markEdge(x, y, rotation, clipFlag);
			if (type == 2) {
				// rotation + 1 & 3 wraps 3 to 0.
				markEdge(x, y, rotation + 1 & 3, clipFlag);
			}
		} else {
			mark(x, y, CORNER << rotation, clipFlag);
			// The diagonal tile gets the opposite corner: rotation 0 marks 16 here and 64 at (x -
			// 1, y + 1).
			mark(x + CORNER_X[rotation], y + CORNER_Y[rotation], CORNER << (rotation + 2 & 3), clipFlag);
		}
	}

	void markEdge(int x, int y, int rotation, boolean clipFlag) {
		mark(x, y, WALL << rotation, clipFlag);
		// The neighbour gets the opposite edge: rotation 0's west wall marks bit 4 (east) on x -
		// 1.
		mark(x + EDGE_X[rotation], y + EDGE_Y[rotation], WALL << (rotation + 2 & 3), clipFlag);
	}

	/** Tiles off the map are passed over. */
	void mark(int x, int y, int bits, boolean clipFlag) {
		// Neighbours of edge tiles fall off the map without an error.
		if (x >= 0 && y >= 0 && x < flags.length && y < flags[x].length) {
			// clipFlag copies the bits 16 higher: WALL also sets 0x10000.
			flags[x][y] |= clipFlag ? bits | bits << 16 : bits;
		}
	}
}
