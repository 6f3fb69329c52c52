/*
 * Keeps the geography CacheArchive in a static field, null until assigned.
 */
package unnamed;

public class GeographyRefs {
	static CacheArchive geographyArchive;
}
