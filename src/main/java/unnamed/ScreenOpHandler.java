package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs the tasks registered with it on a thread of its own, each every period ms (client.opHandler). */
public class ScreenOpHandler {
	/** The level a variable set (0 to 127). */
	static int level = 127;

	ScheduledExecutorService scheduler;

	static void setLevel(int value, int guard) {
		level = value;
	}

	synchronized void register(Runnable task, int period, byte guard) {
		if (scheduler == null) {
			// The scheduler is made on the first register. The method's lock stops two callers
			// from making two.
			scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
				Thread thread = new Thread(runnable, "tasks");
				// The thread is a daemon so it does not keep the JVM running at exit.
				thread.setDaemon(true);
				return thread;
			});
		}
		// The task first runs at once. period must be positive or scheduleAtFixedRate throws.
		// There is one thread, so a slow task delays the rest.
		scheduler.scheduleAtFixedRate(task, 0L, period, TimeUnit.MILLISECONDS);
	}
}
