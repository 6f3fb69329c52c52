/*
 * Holds in a static field the world map that the other classes share.
 */
package unnamed;

public class WorldMapHolder {
	static WorldMap worldMap;
}
