package unnamed;

/**
 * Holds the audio rate and archive; nothing in this class sets them.
 */
public class AudioConfig {
	/** The output's samples a second, 0 until the loading sets it: read * 1869409605. */
	static int sampleRate;
	/** The config archive, which the loading stage sets. */
	static Archive configArchive;
}
