package unnamed;

/**
 * False by default, so output is one channel until set.
 */
public class AudioMode {
	/** Two channels of sound rather than one. */
	static boolean stereo;
}
