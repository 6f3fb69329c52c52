package unnamed;

/**
 * The archive is null until the loading stage assigns it.
 */
public class IdentityKitConfig {
	/** The config archive, which the loading stage sets. */
	static Archive archive;
}
