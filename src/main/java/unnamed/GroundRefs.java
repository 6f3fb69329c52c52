/*
 * Keeps the ground CacheArchive in a static field, null until assigned.
 */
package unnamed;

public class GroundRefs {
	static CacheArchive groundArchive;
}
