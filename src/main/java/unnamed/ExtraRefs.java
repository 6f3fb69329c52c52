/*
 * Holds one static CacheArchive reference, shared package-wide and null until assigned.
 */
package unnamed;

public class ExtraRefs {
	static CacheArchive additionalArchive;
}
