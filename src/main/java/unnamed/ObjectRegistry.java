package unnamed;

/**
 * Shared state only: two static fields, null until assigned.
 */
public class ObjectRegistry {
	/** The interface groups. */
	static InterfaceLoader entities;
	/** The string locals of the script running (ScriptExecutor.execute). */
	static String[] stringLocals;
}
