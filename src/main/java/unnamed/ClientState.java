package unnamed;

public class ClientState {
	/** Makes the sound players. */
	static PlayerFactory playerFactory = new PlayerFactory();
	/** What the client shows: 5 the title screen while loading goes on, 10 the title screen, 20 the game start. */
	static int gameState;

	static void setGameState(int state, byte guard) {
		gameState = state;
	}
}
