package unnamed;

public class OverlayConfig {
	/** The config archive, which the loading stage sets. */
	static Archive configArchive;

	/**
	 * configArchive stays null until this runs, so it must run before anything reads it.
	 */
	static void initialize(Archive configs, int guard) {
		configArchive = configs;
	}
}
