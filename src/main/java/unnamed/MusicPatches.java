/*
 * Holds two shared static references: a cache archive and a secondary font.
 */
package unnamed;

public class MusicPatches {
	static CacheArchive archive;
	static Font secondaryFont;
}
