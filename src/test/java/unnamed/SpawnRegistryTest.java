/*
 * Tests SpawnRegistry. It keeps iterable, counted SpawnEntry objects and a per-key SceneState and
 * SceneHandler that fall back to defaults, which setDefaults can replace. A current entry made by
 * createCurrentSpawn survives reset and clearAll. Each of the alternative add, remove and clear
 * methods is checked against the size and lookups the originals give.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SpawnRegistryTest {
	/**
	 * Collects entries through the registry's own iterator, so the tests check iteration and not
	 * just getSize.
	 */
	static List<Object> entries(SpawnRegistry registry) {
		List<Object> all = new ArrayList<>();
		for (Object entry : registry) {
			all.add(entry);
		}
		return all;
	}

	static SpawnEntry create(SpawnRegistry registry, int key) {
		return registry.createSpawn(key, 0, 0, 0, SpawnType.standard, (byte) 0);
	}

	@Test
	void createsAndRemovesEntries() {
		SpawnRegistry registry = new SpawnRegistry();
		SpawnEntry entry = create(registry, 5);
		// The id is stored multiplied by a constant, so it is multiplied back before the
		// comparison.
		assertEquals(5, entry.id * -775726855);
		assertEquals(List.of(entry), entries(registry));
		registry.putEntry(5, new SceneState(), new SceneHandler(), 0);
		// Deleting the spawn also drops the state and handler stored under its key, so the lookups
		// below fall back to the defaults.
		registry.deleteSpawn(entry, 0);
		assertEquals(0, registry.getSize());
		assertEquals(List.of(), entries(registry));
		assertSame(SceneState.defaultState, registry.getStateForKey(5, 2009565482), "its state goes with it");
		assertSame(SceneHandler.defaultHandler, registry.getHandlerForKey(5, (byte) 6));
		// Deleting null leaves the registry as it was.
		registry.deleteSpawn(null, -23606179);
		assertEquals(0, registry.getSize());
	}

	@Test
	void givesStateAndHandlerByKeyWithDefaults() {
		SpawnRegistry registry = new SpawnRegistry();
		SceneState state = new SceneState();
		SceneHandler handler = new SceneHandler();
		registry.putEntry(4, state, handler, 0);
		assertSame(state, registry.getStateForKey(4, 2009565482));
		assertSame(handler, registry.getHandlerForKey(4, (byte) 6));
		assertSame(SceneState.defaultState, registry.getStateForKey(3, 0));
		assertSame(SceneHandler.defaultHandler, registry.getHandlerForKey(3, (byte) 0));
		SceneState otherState = new SceneState();
		SceneHandler otherHandler = new SceneHandler();
		// setDefaults replaces the fallbacks, so once key 4 is removed its lookups return the new
		// defaults.
		registry.setDefaults(otherState, otherHandler, (byte) 0);
		registry.removeEntry(4, (byte) 0);
		assertSame(otherState, registry.getStateForKey(4, 2009565482));
		assertSame(otherHandler, registry.getHandlerForKey(4, (byte) 6));
	}

	@Test
	void resetKeepsOnlyTheCurrentEntry() {
		SpawnRegistry registry = new SpawnRegistry();
		registry.reset((byte) 0);
		assertEquals(0, registry.getSize());
		SpawnEntry current = registry.createCurrentSpawn(1, 2, 3);
		create(registry, 7);
		// Key -1 is the current entry's key, so this state and handler belong to it.
		registry.putEntry(-1, new SceneState(), new SceneHandler(), 0);
		registry.setDefaults(new SceneState(), new SceneHandler(), (byte) 0);
		// Reset removes every entry but the current one, drops the per-key state and handlers, and
		// restores the default state and handler.
		registry.reset((byte) 0);
		assertEquals(1, registry.getSize());
		assertEquals(List.of(current), entries(registry));
		assertEquals(-1, current.key);
		assertSame(current, registry.peekCurrent());
		assertSame(SceneState.defaultState, registry.getStateForKey(-1, 2009565482));
		assertSame(SceneHandler.defaultHandler, registry.getHandlerForKey(7, (byte) 6));
		// A second reset changes nothing.
		registry.reset((byte) 0);
		assertEquals(List.of(current), entries(registry));
	}

	@Test
	void theOtherCopiesCountAndRemoveAsTheOriginalsDo() {
		SpawnRegistry registry = new SpawnRegistry();
		registry.createCurrentSpawn(1, 2, 3);
		SpawnEntry entry = registry.addSpawn(5, 0, 0, 0, SpawnType.standard);
		registry.addSpawnSub(6, 0, 0, 0, SpawnType.standard);
		registry.addSpawnAlt(7, 0, 0, 0, SpawnType.standard);
		// The current entry plus one from each of the three add methods makes four.
		assertEquals(4, registry.getSize());
		registry.putEntry(5, new SceneState(), new SceneHandler(), 0);
		registry.removeSpawn(entry);
		assertEquals(3, registry.getSize());
		assertSame(SceneHandler.defaultHandler, registry.getHandlerForKey(5, (byte) 6), "its handler goes with it");
		// clearAll removes the spawns but keeps the current entry, and clearState leaves the count
		// alone.
		registry.clearAll();
		assertEquals(1, registry.getSize(), "the current entry stays");
		registry.clearState();
		assertEquals(1, registry.getSize());
	}

	@Test
	void countsAndIteratesItsEntries() {
		SpawnRegistry registry = new SpawnRegistry();
		List<Object> made = new ArrayList<>();
		// Twenty entries with distinct keys 0, 3, up to 57.
		for (int key = 0; key < 20; key++) {
			made.add(create(registry, key * 3));
		}
		assertEquals(20, registry.getSizeChecked((short) 0));
		List<Object> found = entries(registry);
		assertEquals(20, found.size());
		assertTrue(found.containsAll(made));
	}

	@Test
	void isMembersWorldReadsBitOneOfTheWorldFlags() {
		// worldFlags is stored multiplied by a constant; 2 has bit 1 set, while 5 (binary 101) has
		// it clear.
		client.worldFlags = 2 * -229969461;
		assertTrue(SpawnRegistry.isMembersWorld(0));
		client.worldFlags = 5 * -229969461;
		assertFalse(SpawnRegistry.isMembersWorld(0));
	}
}
