/*
 * An Entity node carrying one long, which can change after construction.
 */
package unnamed;

public class LongNode extends Entity {
	long value;

	LongNode(long value) {
		this.value = value;
	}
}
