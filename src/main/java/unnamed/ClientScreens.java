package unnamed;

public class ClientScreens {
	static CacheArchive worldMapArchive;
	/** The screen open (ScreenIds), -1 for none. */
	static int current = -1;

	static void open(int screen, byte guard) {
		// Any int is stored unchecked, including -1 for none.
		current = screen;
	}
}
