package unnamed;

import java.util.HashMap;

public class ClientState {
	/** Makes the sound players. */
	static PlayerFactory playerFactory = new PlayerFactory();
	/** What the client shows: 5 the title screen while loading goes on, 10 the title screen, 20 the game start. */
	static int gameState;

	static void setGameState(int state, byte guard) {
		gameState = state;
	}

	/** The client's own variables, which scripts read and write by id (opcodes 42, 43, 49, 50). */
	static ClientState vars = new ClientState();

	final HashMap<Integer, Integer> ints = new HashMap<>();
	final HashMap<Integer, String> strings = new HashMap<>();

	/** 0 for a variable never set. */
	int getInt(int id, byte guard) {
		// An id set to 0 and one never set read the same.
		return ints.getOrDefault(id, 0);
	}

	void setInt(int id, int value, byte guard) {
		// Setting an id again overwrites it; this class never removes an entry.
		ints.put(id, value);
	}

	/** null for a variable never set. */
	String getString(int id, int guard) {
		// An id set to null and one never set read the same.
		return strings.get(id);
	}

	void setString(int id, String value, int guard) {
		strings.put(id, value);
	}
}
