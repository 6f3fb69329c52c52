package unnamed;

public class ClientSettings {
	/** How often the settings were read again since the start (each time a variable changed). */
	static int refreshes;

	static void refresh(int guard) {
		// Counts calls only; an int, so it wraps past Integer.MAX_VALUE.
		refreshes++;
	}
}
