/*
 * One static CacheArchive reference, left null until some code sets it.
 */
package unnamed;

public class Sprites {
	static CacheArchive archive;
}
