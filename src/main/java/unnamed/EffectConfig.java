package unnamed;

public class EffectConfig {
	/** The config and models archives, which the loading stage sets. */
	static Archive configArchive;
	static Archive modelArchive;

	/**
	 * Sets both at once, so neither is left over from an earlier call.
	 */
	static void initialize(Archive configs, Archive models, int guard) {
		configArchive = configs;
		modelArchive = models;
	}
}
