package unnamed;

/**
 * Until the loading stage sets them, archive is null and count is 0.
 */
public class IndexedConfig {
	/** The config archive, which the loading stage sets. */
	static Archive archive;
	/** The files of its group 16: read * -414868437. */
	static int count;
}
