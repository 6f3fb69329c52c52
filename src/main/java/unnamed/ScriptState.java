package unnamed;

/**
 * Holds only the int stack's size, stored multiplied as its comment gives.
 */
public class ScriptState {
	/** The number of ints on ScriptStack.intStack: read * 957031193, one more is += 2009565481. */
	static int counter;
}
