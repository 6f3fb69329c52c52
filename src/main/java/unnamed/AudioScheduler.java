package unnamed;

/**
 * Holds only the count; 0 by default, so no thread until it is raised.
 */
public class AudioScheduler {
	/** 0: no audio thread; above: the first player starts one: read * 529459537. */
	static int threadCount;
}
