package unnamed;

/** The NodeList that holds a table's keyed values (IntNode, LongNode, StringNode). */
public class NodeTable extends NodeList {
	NodeTable(int capacity) {
		// capacity must be a power of two, as NodeList's bucket mask needs.
		super(capacity);
	}
}
