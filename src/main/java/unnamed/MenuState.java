package unnamed;

/** The menu of actions. */
public class MenuState {
	/** Closes the menu: what client.menuResetPending asks for, which is then cleared. */
	static void close(int guard) {
		// Clearing the flag is all this does, so a second call changes nothing more.
		client.menuResetPending = false;
	}
}
