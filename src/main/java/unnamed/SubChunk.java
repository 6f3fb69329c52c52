package unnamed;

/** A slot of SceneChunk.subChunks: the scene it holds. */
public class SubChunk {
	/**
	 * null until a scene is put in the slot.
	 */
	SceneChunk chunk;
}
