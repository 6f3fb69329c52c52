package unnamed;

/** A number in a table, as ObjectDefinition and the params name it: an IntNode. */
public class IntWrapper extends IntNode {
	/**
	 * Adds no state of its own to IntNode.
	 */
	IntWrapper(int value) {
		super(value);
	}
}
