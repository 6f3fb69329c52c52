package unnamed;

/** Run every 10 ms on the audio thread: each player writes its stream to the device. */
public class AudioTask implements Runnable {
	/** The players, by slot (0 or 1). */
	final ClientTimerState[] players = new ClientTimerState[2];

	@Override
	public void run() {
		for (ClientTimerState player : players) {
			// Empty slots are skipped, so one player or none is fine.
			if (player != null) {
				player.write();
			}
		}
	}
}
