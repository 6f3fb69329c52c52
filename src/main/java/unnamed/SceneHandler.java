package unnamed;

/** A handler that a SpawnRegistry keeps by key. */
public class SceneHandler {
	/** What a registry gives for a key with no handler of its own, until it is given other defaults. */
	static final SceneHandler defaultHandler = new SceneHandler();
}
