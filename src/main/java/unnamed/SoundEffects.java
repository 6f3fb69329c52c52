/*
 * Keeps a single CacheArchive reference statically; it stays null until assigned.
 */
package unnamed;

public class SoundEffects {
	static CacheArchive archive;
}
