package unnamed;

public class Startup {
	/** What SceneObjectDefinition.flushCache does: empties the NPC definitions and their models, as at the start. */
	static void init(short guard) {
		// Both caches are cleared together, so no model outlives the definitions it was built
		// from.
		SceneObjectDefinition.definitionCache.clear();
		SceneObjectDefinition.modelCache.clear();
	}
}
