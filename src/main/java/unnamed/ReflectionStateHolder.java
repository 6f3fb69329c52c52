package unnamed;

/** A list of nodes in the order they were added, walked with first and next. */
public class ReflectionStateHolder {
	final Entity sentinel = new Entity();
	/** The node next gives. */
	Entity cursor;

	ReflectionStateHolder() {
		// The sentinel points at itself, so an empty list needs no null checks. sentinel.next is
		// the first node and sentinel.previous the last.
		sentinel.previous = sentinel;
		sentinel.next = sentinel;
	}

	/** Adds node at the end; a node in another list is taken out of it first. */
	void add(Entity node) {
		// The node is unlinked first, or its old neighbours would still point at it.
		node.unlink();
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		sentinel.previous = node;
	}

	/** The first node, null for none. */
	Object first() {
		return step(sentinel.next);
	}

	/** The node after the one first or next gave last, null after the last. */
	Object next() {
		return step(cursor);
	}

	Object step(Entity node) {
		// Reaching the sentinel ends the walk, and the null cursor makes later next calls return
		// null too.
		if (node == null || node == sentinel) {
			cursor = null;
			return null;
		}
		// The follower is saved before returning, so the caller may remove the node it was given
		// without breaking the walk.
		cursor = node.next;
		return node;
	}
}
