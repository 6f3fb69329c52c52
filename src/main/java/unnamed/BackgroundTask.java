package unnamed;

/**
 * The task the loading starts beside the client (client.opHandler runs it every 10 ms). What it is to
 * do each time is not in the files yet, so a run does nothing.
 */
public class BackgroundTask implements Runnable {
	@Override
	public void run() {
	}
}
