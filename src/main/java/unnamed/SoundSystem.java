package unnamed;

public class SoundSystem {
	/** The player that music and sound go to. */
	static ClientTimerState player;
}
