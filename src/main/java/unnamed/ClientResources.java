package unnamed;

import java.util.LinkedHashMap;

public class ClientResources {
	/** The archives the loading has finished, by their names, in the order they were registered. */
	static final LinkedHashMap<String, CacheArchive> archives = new LinkedHashMap<>();

	static void registerArchive(CacheArchive archive, String name, byte guard) {
		// Putting a name again replaces its archive but keeps the name's first position.
		archives.put(name, archive);
	}
}
