package unnamed;

/** A text in a table, as the params name it: a StringNode. */
public class StringWrapper extends StringNode {
	StringWrapper(String value) {
		super(value);
	}
}
