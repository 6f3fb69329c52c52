package unnamed;

public class SceneSprites {
	/** The config archive, which the loading stage sets. */
	static Archive configArchive;
	/**
	 * sprites is null until something assigns it.
	 */
	static PixelBuffer[] sprites;

	static void initialize(Archive configs, byte guard) {
		configArchive = configs;
	}
}
