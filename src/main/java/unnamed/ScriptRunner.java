package unnamed;

/** Starts the script of an event (SecureRandomService runs a clicked component's). */
public class ScriptRunner {
	/** The most ops a run takes before it is stopped as a failure. */
	static final int MAX_OPS = 500000;

	/**
	 * Runs the script whose id is the frame's first argument, with the frame's other arguments as its
	 * locals; nothing runs while the script is not loaded yet.
	 */
	static void run(ScriptFrame frame, byte guard) {
		// arguments[0] must be an Integer: another type throws ClassCastException, and null throws
		// on unboxing.
		ObjectDefinition script = ObjectDefinition.loadById((Integer) frame.arguments[0]);
		// A script that is not loaded yet drops the event; nothing here runs it later.
		if (script != null) {
			ScriptExecutor.execute(frame, script, MAX_OPS, 0, (byte) 100);
		}
	}
}
