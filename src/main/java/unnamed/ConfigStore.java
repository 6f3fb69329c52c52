/*
 * Holds one static Archive reference, which stays null until code assigns it.
 */
package unnamed;

public class ConfigStore {
	static Archive configArchive;
}
