package unnamed;

import java.util.HashMap;

/** Nodes by key. */
public class NodeTable {
	final HashMap<Long, Entity> nodes;

	NodeTable(int capacity) {
		nodes = new HashMap<>(capacity);
	}

	/** The node under key, or null. */
	Entity get(long key) {
		return nodes.get(key);
	}
}
