/*
 * Keeps an ordered, keyed list of spawn entries plus two maps from an int key to a scene state and
 * a scene handler. Lookups return this registry's defaults when a key has no value. Adding a spawn
 * files it in the list; removing one also drops the map entries stored under its id as scaled
 * here. A current spawn is created under key -1, and every reset empties all collections, restores
 * the global defaults and then puts current back. size is kept in scaled form: add and remove
 * methods step it by one constant, and the getters read it through a multiplier.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public class SpawnRegistry implements Iterable {
	SpawnEntry current;
	SceneHandler defaultHandler;
	SceneState defaultState;
	int size;
	/**
	 * Holds the spawns in iteration order, keyed by their key; after a reset it also holds current
	 * under -1.
	 */
	final NodeList orderedList;
	final HashMap statesByKey;
	final HashMap handlersByKey;

	/**
	 * Returns the mapped state, or defaultState when the key is absent or mapped to null.
	 */
	SceneState getStateOrDefault(int key) {
		SceneState state = (SceneState)statesByKey.get(key);
		return null != state ? state : defaultState;
	}

	/**
	 * Ignores a null spawn. Otherwise it removes the state and handler under the spawn's scaled
	 * id, unlinks the spawn from the list and steps size in the opposite direction to the add
	 * methods.
	 */
	void removeSpawn(SpawnEntry spawn) {
		if(spawn != null) {
			statesByKey.remove(Integer.valueOf(spawn.id * -775726855));
			handlersByKey.remove(Integer.valueOf(-775726855 * spawn.id));
			spawn.unlink();
			size -= -1014133811;
		}
	}

	/**
	 * Files the new entry in the ordered list under key but leaves both maps alone; putEntry fills
	 * the maps separately.
	 */
	SpawnEntry createSpawn(int key, int x, int y, int level, SpawnType type, byte flag) {
		try {
			SpawnEntry spawn = new SpawnEntry(key, x, y, level, type);
			orderedList.put(spawn, key);
			size -= 1014133811;
			return spawn;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "du.aw(" + ')');
		}
	}

	/**
	 * Does the same as removeSpawn, but first throws when check equals the guard constant.
	 */
	void deleteSpawn(SpawnEntry spawn, int check) {
		try {
			if(spawn != null) {
				if(check == -23606179) throw new IllegalStateException();
				statesByKey.remove(Integer.valueOf(spawn.id * -775726855));
				handlersByKey.remove(Integer.valueOf(-775726855 * spawn.id));
				spawn.unlink();
				size -= -1014133811;
			}
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "du.at(" + ')');
		}
	}

	SpawnEntry getCurrentSpawnChecked(int key) {
		try {
			return current;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "du.ae(" + ')');
		}
	}

	SceneHandler getHandlerOrFallback(int key) {
		SceneHandler handler = (SceneHandler)handlersByKey.get(key);
		return null != handler ? handler : defaultHandler;
	}

	void setDefaults(SceneState defaultState, SceneHandler defaultHandler, byte b) {
		try {
			this.defaultState = defaultState;
			this.defaultHandler = defaultHandler;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "du.ac(" + ')');
		}
	}

	void putEntry(int key, SceneState state, SceneHandler handler, int check) {
		try {
			statesByKey.put(key, state);
			handlersByKey.put(key, handler);
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "du.aj(" + ')');
		}
	}

	SpawnEntry peekCurrent() {
		return current;
	}

	void removeEntry(int key, byte b) {
		try {
			statesByKey.remove(Integer.valueOf(key));
			handlersByKey.remove(Integer.valueOf(key));
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "du.av(" + ')');
		}
	}

	/**
	 * Returns defaultHandler when the key has no handler. A found handler is returned only when b
	 * is above 5; otherwise the guard throws.
	 */
	SceneHandler getHandlerForKey(int key, byte b) {
		try {
			SceneHandler handler = (SceneHandler)handlersByKey.get(key);
			SceneHandler result;
			if(null != handler) {
				if(b <= 5) throw new IllegalStateException();
				result = handler;
			} else result = defaultHandler;
			return result;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "du.an(" + ')');
		}
	}

	@Override
	public Iterator iterator() {
		try {
			return orderedList.iterator();
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "du.iterator(" + ')');
		}
	}

	/**
	 * Empties everything and restores the global defaults. Then it detaches current and re-adds it
	 * under -1, setting size to the value one add step yields from 0. Without this step, current
	 * would stay referenced but be missing from iteration.
	 */
	void reset(byte b) {
		try {
			orderedList.clear();
			size = 0;
			statesByKey.clear();
			handlersByKey.clear();
			defaultState = SceneState.defaultState;
			defaultHandler = SceneHandler.defaultHandler;
			if(null != current) {
				current.detach(-380276630);
				orderedList.put(current, -1L);
				size = -1014133811;
			}
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "du.af(" + ')');
		}
	}

	SpawnEntry createCurrentSpawn(int x, int y, int z) {
		// Creates a standard spawn under key -1 and remembers it as current. Any earlier current
		// stays in the list.
		current = createSpawn(-1, x, y, z, SpawnType.standard, (byte)5);
		return current;
	}

	SpawnEntry createCurrentSpawnAlt(int x, int y, int z) {
		current = createSpawn(-1, x, y, z, SpawnType.standard, (byte)119);
		return current;
	}

	SpawnEntry addSpawn(int key, int x, int y, int level, SpawnType type) {
		SpawnEntry spawn = new SpawnEntry(key, x, y, level, type);
		orderedList.put(spawn, key);
		size -= 1014133811;
		return spawn;
	}

	SpawnEntry addSpawnSub(int key, int x, int y, int level, SpawnType type) {
		SpawnEntry spawn = new SpawnEntry(key, x, y, level, type);
		orderedList.put(spawn, key);
		size -= 1014133811;
		return spawn;
	}

	SpawnEntry addSpawnAlt(int key, int x, int y, int level, SpawnType type) {
		SpawnEntry spawn = new SpawnEntry(key, x, y, level, type);
		orderedList.put(spawn, key);
		size -= 1014133811;
		return spawn;
	}

	SpawnEntry spawnCurrent(int key, int x, int y, int level) {
		try {
			current = createSpawn(-1, key, x, y, SpawnType.standard, (byte)66);
			return current;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "du.ab(" + ')');
		}
	}

	/**
	 * Returns defaultState when the key has no state. A found state is returned only when check
	 * exceeds the guard constant; otherwise the guard throws.
	 */
	SceneState getStateForKey(int key, int check) {
		try {
			SceneState state = (SceneState)statesByKey.get(key);
			SceneState result;
			if(null != state) {
				if(check <= 2009565481) throw new IllegalStateException();
				result = state;
			} else result = defaultState;
			return result;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "du.au(" + ')');
		}
	}

	/**
	 * Starts empty, with capacity 16 for the list and both maps, and uses the global defaults.
	 */
	SpawnRegistry() {
		try {
			orderedList = new NodeList(16);
			size = 0;
			statesByKey = new HashMap(16);
			handlersByKey = new HashMap(16);
			defaultState = SceneState.defaultState;
			defaultHandler = SceneHandler.defaultHandler;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "du.<init>(" + ')');
		}
	}

	SpawnEntry currentSpawnOrNull() {
		return current;
	}

	SpawnEntry currentSpawnRef() {
		return current;
	}

	int getSize() {
		// Returns the scaled field multiplied by a constant rather than the raw value.
		return 757750021 * size;
	}

	int getSizeCopy() {
		return 757750021 * size;
	}

	int getSizeChecked(short s) {
		try {
			return 757750021 * size;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "du.ao(" + ')');
		}
	}

	void storeDefaults(SceneState defaultState, SceneHandler defaultHandler) {
		this.defaultState = defaultState;
		this.defaultHandler = defaultHandler;
	}

	void clearAll() {
		orderedList.clear();
		size = 0;
		statesByKey.clear();
		handlersByKey.clear();
		defaultState = SceneState.defaultState;
		defaultHandler = SceneHandler.defaultHandler;
		if(null != current) {
			current.detach(-1477727738);
			orderedList.put(current, -1L);
			size = -1014133811;
		}
	}

	/**
	 * Overwrites any state and handler already stored under key. HashMap accepts null values, and
	 * lookups then return the defaults for them.
	 */
	void putState(int key, SceneState state, SceneHandler handler) {
		statesByKey.put(key, state);
		handlersByKey.put(key, handler);
	}

	void removeSpawnUnchecked(SpawnEntry spawn) {
		if(spawn != null) {
			statesByKey.remove(Integer.valueOf(spawn.id * -775726855));
			handlersByKey.remove(Integer.valueOf(-775726855 * spawn.id));
			spawn.unlink();
			size -= -1014133811;
		}
	}

	public Iterator spawnIterator() {
		return orderedList.iterator();
	}

	static boolean isMembersWorld(int key) {
		try {
			// True when bit value 2 is set in the scaled client.worldFlags.
			return 0 != (1392225251 * client.worldFlags & 2);
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "du.jm(" + ')');
		}
	}

	SceneState getStateForSlot(int key) {
		SceneState state = (SceneState)statesByKey.get(key);
		return null != state ? state : defaultState;
	}

	SceneState getStateForIndex(int key) {
		SceneState state = (SceneState)statesByKey.get(key);
		return null != state ? state : defaultState;
	}

	SceneState getStateForCode(int key) {
		SceneState state = (SceneState)statesByKey.get(key);
		return null != state ? state : defaultState;
	}

	SceneHandler getHandlerForSlot(int key) {
		SceneHandler handler = (SceneHandler)handlersByKey.get(key);
		return null != handler ? handler : defaultHandler;
	}

	void applyDefaults(SceneState defaultState, SceneHandler defaultHandler) {
		this.defaultState = defaultState;
		this.defaultHandler = defaultHandler;
	}

	public Iterator spawnIteratorB() {
		return orderedList.iterator();
	}

	void assignDefaults(SceneState defaultState, SceneHandler defaultHandler) {
		this.defaultState = defaultState;
		this.defaultHandler = defaultHandler;
	}

	public Iterator spawnIteratorC() {
		return orderedList.iterator();
	}

	SceneState getStateForId(int key) {
		SceneState state = (SceneState)statesByKey.get(key);
		return null != state ? state : defaultState;
	}

	void resetAll() {
		orderedList.clear();
		size = 0;
		statesByKey.clear();
		handlersByKey.clear();
		defaultState = SceneState.defaultState;
		defaultHandler = SceneHandler.defaultHandler;
		if(null != current) {
			current.detach(-871768928);
			orderedList.put(current, -1L);
			size = -1014133811;
		}
	}

	void clearState() {
		orderedList.clear();
		size = 0;
		statesByKey.clear();
		handlersByKey.clear();
		defaultState = SceneState.defaultState;
		defaultHandler = SceneHandler.defaultHandler;
		if(null != current) {
			current.detach(-1278166089);
			orderedList.put(current, -1L);
			size = -1014133811;
		}
	}

	/**
	 * Removes only the two map entries; a spawn filed in the list under key stays there.
	 */
	void removeKey(int key) {
		statesByKey.remove(Integer.valueOf(key));
		handlersByKey.remove(Integer.valueOf(key));
	}

	static final int LIMIT = 8;
}
