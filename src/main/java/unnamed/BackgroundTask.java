package unnamed;

/**
 * The task the loading starts beside the client (client.opHandler runs it every 10 ms). A run does
 * nothing.
 */
public class BackgroundTask implements Runnable {
	/**
	 * Empty body: a run returns at once, whatever the period.
	 */
	@Override
	public void run() {
	}
}
