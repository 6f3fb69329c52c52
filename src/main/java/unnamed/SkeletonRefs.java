/*
 * Holds one CacheArchive in a static field, null until code assigns it.
 */
package unnamed;

public class SkeletonRefs {
	static CacheArchive skeletonsArchive;
}
