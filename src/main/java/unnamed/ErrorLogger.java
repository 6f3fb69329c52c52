package unnamed;

/**
 * Where the client reports the failures it carries on past: the message and the throwable, either of
 * which may be null, go to standard error.
 */
public class ErrorLogger {
	public static void log(String message, Throwable throwable, int guard) {
		if (message != null) {
			System.err.println(message);
		}
		if (throwable != null) {
			// The message prints before the trace; when both are null, nothing prints.
			throwable.printStackTrace();
		}
	}
}
