/*
 * Holds one static ConfigCache reference, shared package-wide and null until assigned.
 */
package unnamed;

public class ConfigCacheRefs {
	static ConfigCache primaryCache;
}
