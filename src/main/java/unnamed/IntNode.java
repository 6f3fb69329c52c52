/*
 * An Entity node carrying one int, which can change after construction.
 */
package unnamed;

public class IntNode extends Entity {
	int value;

	IntNode(int value) {
		this.value = value;
	}
}
