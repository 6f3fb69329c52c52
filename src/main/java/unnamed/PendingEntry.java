package unnamed;

/** A message a script queues (ScriptStack.pendingEntries), sent on when the script ends. */
public class PendingEntry {
	int kind;
	String source;
	String message;
	String target;

	/**
	 * Each getter returns its field as set; the fields are 0 and null until something sets them.
	 */
	int getKind(int guard) {
		return kind;
	}

	String getSource(byte guard) {
		return source;
	}

	String getMessage(int guard) {
		return message;
	}

	String getTarget(int guard) {
		return target;
	}
}
