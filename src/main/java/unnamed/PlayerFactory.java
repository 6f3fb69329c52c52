package unnamed;

/** Makes the sound player that Npc.openSoundPlayer sets up (ClientState.playerFactory). */
public class PlayerFactory {
	/** A player for the machine's sound device; it opens the device when set up (init). */
	ClientTimerState create(byte guard) {
		// Each call makes a new player, and nothing is shared between calls.
		return new ClientTimerState();
	}
}
