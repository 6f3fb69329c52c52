package unnamed;

/** A value that ScriptFrame.findAttribute finds by its key. */
public interface NamedValue {
	/**
	 * The key that ScriptFrame.findAttribute compares to pick this value.
	 */
	int getKey(int guard);
}
