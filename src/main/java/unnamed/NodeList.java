package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A hash table of nodes by key. Each bucket is a ring of nodes closed by a sentinel; the capacity
 * (the bucket count) is a power of two.
 */
public class NodeList {
	final Entity[] buckets;

	NodeList(int capacity) {
		// capacity must be a power of two, since bucket masks the key with capacity - 1: with 16
		// buckets, key 37 goes to bucket 5.
		buckets = new Entity[capacity];
		for (int index = 0; index < capacity; index++) {
			// Each bucket starts as a sentinel linked to itself, an empty ring; get and the
			// iterator never return it.
			Entity sentinel = new Entity();
			sentinel.previous = sentinel;
			sentinel.next = sentinel;
			buckets[index] = sentinel;
		}
	}

	Entity bucket(long key) {
		// Only the low bits are kept, so negative keys work too: -1 goes to the last bucket.
		return buckets[(int) (key & (long) (buckets.length - 1))];
	}

	/** The first node put under key that is still in the table, or null. */
	Entity get(long key) {
		Entity sentinel = bucket(key);
		for (Entity node = sentinel.next; node != sentinel; node = node.next) {
			if (node.key == key) {
				return node;
			}
		}
		return null;
	}

	/** Adds node under key; a node in another list is to be unlinked first. */
	void put(Entity node, long key) {
		Entity sentinel = bucket(key);
		// Inserted just before the sentinel, at the ring's tail, so get finds earlier nodes under
		// the same key first.
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		sentinel.previous = node;
		// A key already present gets a second node; nothing is replaced.
		node.key = key;
	}

	void clear() {
		for (Entity sentinel : buckets) {
			while (sentinel.next != sentinel) {
				// The loop ends only when unlink takes the node out of the ring.
				sentinel.next.unlink();
			}
		}
	}

	/** Every node, bucket by bucket, each bucket in the order its nodes were put. */
	Iterator iterator() {
		return new Iterator() {
			int index = 0;
			// Starts at bucket 0's first node; hasNext passes over empty buckets by meeting their
			// sentinels.
			Entity node = buckets[0].next;

			@Override
			public boolean hasNext() {
				// A sentinel means the bucket is done. After the last bucket, index steps back, so
				// later hasNext calls still answer false.
				while (node == buckets[index]) {
					if (++index == buckets.length) {
						index--;
						return false;
					}
					node = buckets[index].next;
				}
				return true;
			}

			@Override
			public Object next() {
				if (!hasNext()) {
					throw new NoSuchElementException();
				}
				Entity current = node;
				node = node.next;
				return current;
			}
		};
	}
}
