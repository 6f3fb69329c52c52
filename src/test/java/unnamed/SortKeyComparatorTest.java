/*
 * Tests SortKeyComparator. One test sorts SortKey objects by their sortValue in both directions.
 * The other checks walkLinks, which climbs from an entity through parentId links as many levels as
 * the depth stored in its flags, using entities from a loaded server.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import update.UpdateServer;

class SortKeyComparatorTest {
	static SortKey key(int value) {
		SortKey key = new SortKey();
		// sortValue is kept multiplied by a constant, so the key is built the same way.
		key.sortValue = value * -564953665;
		return key;
	}

	@Test
	@SuppressWarnings("unchecked")
	void sortsBothWaysAndLeavesTiesInOrder() {
		SortKey three = key(3);
		SortKey firstOne = key(1);
		SortKey two = key(2);
		SortKey secondOne = key(1);
		List<SortKey> keys = new ArrayList<>(List.of(three, firstOne, two, secondOne));
		// false sorts in descending order; the two keys worth 1 keep their order because List.sort
		// is stable and they compare as 0.
		keys.sort(new SortKeyComparator(false));
		assertEquals(List.of(three, two, firstOne, secondOne), keys);
		keys.sort(new SortKeyComparator(true));
		assertEquals(List.of(firstOne, secondOne, two, three), keys);
		assertEquals(0, new SortKeyComparator(true).compare(secondOne, firstOne));
	}

	static Entity component(int parentId, int depth) {
		Entity entity = new Entity();
		entity.parentId = parentId * -1994346531;
		// The depth goes in bit 17 and above; bits 0 and 16 are set as the loaded components have
		// them.
		entity.flags = depth << 17 | 0x10001;
		return entity;
	}

	@Test
	void walkLinksClimbsAsManyParentsAsTheFlagsSay(@TempDir Path folder) throws Exception {
		// the stand-in's interface group 1: a layer, a button in it (depth 0), and under the button a
		// component that climbs two parents
		int group = 1 << 16;
		// LoadingTest.loaded starts a server with content in the folder, which fills
		// ObjectRegistry.entities for the lookups below.
		UpdateServer server = LoadingTest.loaded(folder);
		Entity leaf = ObjectRegistry.entities.getEntity(group | 2, 0);
		Entity root = ObjectRegistry.entities.getEntity(group, 0);
		Entity middle = ObjectRegistry.entities.getEntity(group | 1, 0);
		// The leaf climbs two parents, from the leaf to the button and then to the root.
		assertSame(root, SortKeyComparator.walkLinks(leaf, (byte) -1));
		assertSame(middle, SortKeyComparator.walkLinks(component(group | 1, 1), (byte) -1));
		assertNull(SortKeyComparator.walkLinks(middle, (byte) -1), "depth 0");
		// Three levels run past the root, which has no parent, so the result is null.
		assertNull(SortKeyComparator.walkLinks(component(group | 1, 3), (byte) -1), "the root has no parent");
		assertNull(SortKeyComparator.walkLinks(component(2 << 16, 1), (byte) -1), "a group that is not there");
		assertNull(SortKeyComparator.walkLinks(component(group | 5, 1), (byte) -1), "past the group's end");
		server.stop();
	}
}
