/*
 * Holds one static CacheArchive reference, which stays null until code assigns it.
 */
package unnamed;

public class ConfigRefs {
	static CacheArchive configArchive;
}
