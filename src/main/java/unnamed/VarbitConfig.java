package unnamed;

public class VarbitConfig {
	/** The config archive, which the loading stage sets. */
	static Archive configArchive;

	static void initialize(Archive configs, int guard) {
		configArchive = configs;
	}
}
