/*
 * Keeps one static CacheArchive shared by the package, null until assigned.
 */
package unnamed;

public class Fonts {
	static CacheArchive archive;
}
