package unnamed;

/**
 * The node that tables and lists hold (its key and its links in a list), and an interface
 * component that refers to its parent.
 */
public class Entity {
	/** The key a NodeList keeps this node under, as given to put. */
	long key;
	Entity previous;
	Entity next;
	/** The id of the parent component: read as parentId * -551280523. */
	int parentId;
	/** Flag bits, as WidgetFlags.getFlags gives them. */
	int flags;

	/** Takes this node out of the list that holds it; a node in no list is left as it is. */
	void unlink() {
		if (previous != null) {
			previous.next = next;
			next.previous = previous;
			previous = null;
			next = null;
		}
	}
}
