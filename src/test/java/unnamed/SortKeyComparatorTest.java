package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SortKeyComparatorTest {
	static SortKey key(int value) {
		SortKey key = new SortKey();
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
		keys.sort(new SortKeyComparator(false));
		assertEquals(List.of(three, two, firstOne, secondOne), keys);
		keys.sort(new SortKeyComparator(true));
		assertEquals(List.of(firstOne, secondOne, two, three), keys);
		assertEquals(0, new SortKeyComparator(true).compare(secondOne, firstOne));
	}

	static Entity component(int parentId, int depth) {
		Entity entity = new Entity();
		entity.parentId = parentId * -1994346531;
		entity.flags = depth << 17 | 0x10001;
		return entity;
	}

	@Test
	void walkLinksClimbsAsManyParentsAsTheFlagsSay() {
		int group = 3 << 16;
		Entity root = component(-1, 0);
		Entity middle = component(group, 0);
		Entity leaf = component(group | 1, 2);
		ObjectRegistry.entities = new InterfaceLoader();
		ObjectRegistry.entities.groups = new Entity[4][];
		ObjectRegistry.entities.groups[3] = new Entity[] {root, middle, leaf};
		assertSame(root, SortKeyComparator.walkLinks(leaf, (byte) -1));
		assertSame(middle, SortKeyComparator.walkLinks(component(group | 1, 1), (byte) -1));
		assertNull(SortKeyComparator.walkLinks(middle, (byte) -1), "depth 0");
		assertNull(SortKeyComparator.walkLinks(component(group | 1, 3), (byte) -1), "the root has no parent");
		assertNull(SortKeyComparator.walkLinks(component(2 << 16, 1), (byte) -1), "a group that is not there");
		assertNull(SortKeyComparator.walkLinks(component(group | 5, 1), (byte) -1), "past the group's end");
	}
}
