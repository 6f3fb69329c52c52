/*
 * Holds one static Registry reference, shared package-wide and null until assigned.
 */
package unnamed;

public class ConfigRegistry {
	static Registry registry;
}
