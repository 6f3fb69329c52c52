package unnamed;

/** The sound output as a whole. */
public class AudioOutput {
	static final AudioOutput instance = new AudioOutput();

	/** Stops the audio thread and closes the players' devices. */
	void shutdown() {
		// Stops the thread before closing the players, so no run writes to a closed device.
		if (AudioThreading.scheduler != null) {
			AudioThreading.scheduler.shutdownNow();
			AudioThreading.scheduler = null;
		}
		if (AudioTaskHolder.mixerTask != null) {
			for (ClientTimerState player : AudioTaskHolder.mixerTask.players) {
				if (player != null) {
					player.close();
				}
			}
			AudioTaskHolder.mixerTask = null;
		}
	}
}
