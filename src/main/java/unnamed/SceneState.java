package unnamed;

/** A state that a SpawnRegistry keeps by key. */
public class SceneState {
	/** What a registry gives for a key with no state of its own, until it is given other defaults. */
	static final SceneState defaultState = new SceneState();
}
