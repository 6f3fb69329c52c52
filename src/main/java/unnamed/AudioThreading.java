package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Null while no audio thread runs; shutdown sets it back to null.
 */
public class AudioThreading {
	/** The audio thread, which runs AudioTaskHolder.mixerTask. */
	static ScheduledExecutorService scheduler;
}
