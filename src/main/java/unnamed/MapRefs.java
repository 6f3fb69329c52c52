/*
 * Holds one shared static reference to the maps cache archive.
 */
package unnamed;

public class MapRefs {
	static CacheArchive mapsArchive;
}
