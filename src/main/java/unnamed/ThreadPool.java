package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
	/** The background threads that work is handed to (frame sets are decoded there), one a worker. */
	static final ExecutorService executor = Executors.newFixedThreadPool(WorldConfig.workerCount * -496115465, ThreadPool::daemon);

	static Thread daemon(Runnable task) {
		Thread thread = new Thread(task, "worker");
		// Daemon threads, so pending decoding does not keep the JVM running.
		thread.setDaemon(true);
		return thread;
	}
}
