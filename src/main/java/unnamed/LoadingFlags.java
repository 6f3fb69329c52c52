package unnamed;

/**
 * True from class load until something sets it false.
 */
public class LoadingFlags {
	/** Until the loading is complete. */
	static boolean active = true;
}
