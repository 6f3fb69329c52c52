package unnamed;

/**
 * The default false loads the archives before the title screen.
 */
public class LaunchOptions {
	/**
	 * Show the title screen before the game archives are loaded, and load them after it: the setting
	 * client.deferredLoading, off by default.
	 */
	static boolean deferredLoading;
}
