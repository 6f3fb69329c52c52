package unnamed;

/**
 * An entry of a SpawnRegistry, kept in its list under its id: a region of the map, which the map
 * loader fills in and ObjectPlacer places objects into.
 */
public class SpawnEntry extends Entity {
	/**
	 * The key it was made under, the region's world id: read as id * -775726855.
	 */
	int id;
	/** Settings bits by plane and tile: low detail drops the objects of a tile with 16, unless its plane-0 tile has 2. */
	byte[][][] tileSettings;
	/** The corner heights by plane, (width + 1) by (length + 1). */
	int[][][] tileHeights;
	/** Its size in tiles: read as width * -942555843 and length * 379101543. */
	int width;
	int length;
	SceneData scene;

	SpawnEntry(int key, int x, int y, int level, SpawnType type) {
		// Stored multiplied, so id read * -775726855 gives back the key, -1 for the standard
		// entry.
		id = key * 186247497;
	}

	/** Takes the entry out of its list, so that it can be put into one again. */
	void detach(int guard) {
		unlink();
	}
}
