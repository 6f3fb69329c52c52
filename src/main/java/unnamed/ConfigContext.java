package unnamed;

/** What the config decoders work with, which the loading stages set. */
public class ConfigContext {
	static Archive configArchive;
	static Archive modelArchive;
	/**
	 * False by default until a loading stage sets it.
	 */
	static boolean lowMemory;
	/** The player's settings as they were when the fonts were loaded. */
	static ClientPreferences clientInfo;
}
