package unnamed;

public class UnderlayConfig {
	/** The config archive, which the loading stage sets. */
	static Archive configArchive;
	static BackgroundTask backgroundTask;

	static void initialize(Archive configs, int guard) {
		configArchive = configs;
	}
}
