package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene of a region: by plane and tile what stands on it (a wall, a wall decoration, a ground
 * decoration, the game objects over it), and the heights of the tile corners.
 */
public class SceneData {
	/** One thing placed: what draws it (a second piece for two-part walls and decorations), where and how it stands, its tag and flags. */
	static class Placed {
		int plane;
		int x;
		int y;
		int height;
		/**
		 * Tile-sized by default; only addGameObject sets larger sizes.
		 */
		int sizeX = 1;
		int sizeY = 1;
		RenderSink renderable;
		RenderSink second;
		int orientation;
		int orientation2;
		int offsetX;
		int offsetY;
		long tag;
		int flags;

		Placed(int plane, int x, int y, int height, RenderSink renderable, RenderSink second, long tag, int flags) {
			this.plane = plane;
			this.x = x;
			this.y = y;
			this.height = height;
			this.renderable = renderable;
			this.second = second;
			this.tag = tag;
			this.flags = flags;
		}
	}

	/** What one tile holds. */
	static class Tile {
		Placed wall;
		Placed decoration;
		Placed groundDecoration;
		/** Every game object over the tile: one that covers several tiles is on each. */
		final List<Placed> objects = new ArrayList<>();
		/** How far decorations stand off this tile's wall. */
		int decorOffset = 16;
	}

	final int width;
	final int length;
	/** The corner heights by plane, (width + 1) by (length + 1): the region's. */
	int[][][] tileHeights;
	final Tile[][][] tiles;

	SceneData(int planes, int width, int length, int[][][] tileHeights) {
		this.width = width;
		this.length = length;
		// The region's array is held as is, so changes the region makes to it show here.
		this.tileHeights = tileHeights;
		// tiles is indexed [plane][x][y], with width along x and length along y.
		tiles = new Tile[planes][width][length];
		for (Tile[][] plane : tiles) {
			for (Tile[] row : plane) {
				for (int y = 0; y < length; y++) {
					// Every tile is made up front, so a lookup inside the bounds never finds null.
					row[y] = new Tile();
				}
			}
		}
	}

	/** Puts a game object over the sizeX by sizeY tiles from (x, y); false, putting nothing, when they run off the scene. */
	boolean addGameObject(int plane, int x, int y, int height, int sizeX, int sizeY, RenderSink renderable, int orientation, long tag, int flags) {
		// Bounds are checked before anything is added, so a rejected object is on no tile. plane
		// is not checked, and a bad one throws.
		if (x < 0 || y < 0 || x + sizeX > width || y + sizeY > length) {
			return false;
		}
		Placed object = new Placed(plane, x, y, height, renderable, null, tag, flags);
		object.sizeX = sizeX;
		object.sizeY = sizeY;
		object.orientation = orientation;
		// One Placed is shared by every tile it covers: a 2 by 3 object is the same instance in 6
		// lists.
		for (int dx = 0; dx < sizeX; dx++) {
			for (int dy = 0; dy < sizeY; dy++) {
				tiles[plane][x + dx][y + dy].objects.add(object);
			}
		}
		return true;
	}

	void addGroundDecoration(int plane, int x, int y, int height, RenderSink renderable, long tag, int flags) {
		// This replaces any ground decoration already there. There is no bounds check, so an
		// off-scene tile throws.
		tiles[plane][x][y].groundDecoration = new Placed(plane, x, y, height, renderable, null, tag, flags);
	}

	/** The wall on the tile, in one piece on edge or corner orientation, or in two (orientation2 the second's). */
	void addWall(int plane, int x, int y, int height, RenderSink renderable, RenderSink second, int orientation, int orientation2, long tag, int flags) {
		Placed wall = new Placed(plane, x, y, height, renderable, second, tag, flags);
		wall.orientation = orientation;
		wall.orientation2 = orientation2;
		// This replaces any wall already on the tile.
		tiles[plane][x][y].wall = wall;
	}

	/** The decoration on the tile's wall, moved (offsetX, offsetY) off it; orientation 256 is on a diagonal, orientation2 its rotation. */
	void addWallDecoration(int plane, int x, int y, int height, RenderSink renderable, RenderSink second, int orientation, int orientation2, int offsetX, int offsetY, long tag, int flags) {
		Placed decoration = new Placed(plane, x, y, height, renderable, second, tag, flags);
		decoration.orientation = orientation;
		decoration.orientation2 = orientation2;
		decoration.offsetX = offsetX;
		decoration.offsetY = offsetY;
		// This replaces any decoration already on the tile.
		tiles[plane][x][y].decoration = decoration;
	}

	void setDecorOffset(int plane, int x, int y, int offset) {
		tiles[plane][x][y].decorOffset = offset;
	}

	/** The tag of the wall on the tile, 0 when it has none. */
	long getWallTag(int plane, int x, int y) {
		Placed wall = tiles[plane][x][y].wall;
		// A wall tagged 0 reads the same as no wall.
		return wall == null ? 0L : wall.tag;
	}
}
