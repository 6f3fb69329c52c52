package unnamed;

/**
 * The count is stored encoded, so neither factor can change without the other.
 */
public class WorldConfig {
	/** The worker threads, one a processor: read * -496115465. */
	static int workerCount = Runtime.getRuntime().availableProcessors() * -189603641;
}
