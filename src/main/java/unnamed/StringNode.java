/*
 * Wraps one text in an Entity, so it can sit wherever Entity nodes go.
 */
package unnamed;

public class StringNode extends Entity {
	String value;

	StringNode(String value) {
		this.value = value;
	}
}
