package unnamed;

public class LaunchOptions {
	/** Show the title screen before the game archives are loaded, and load them after it. */
	static boolean deferredLoading;
}
