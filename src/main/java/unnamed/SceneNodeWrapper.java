package unnamed;

/** A pass made of one ChunkData. */
public class SceneNodeWrapper {
	final ChunkData chunk;

	/**
	 * chunk is held as given, not copied here.
	 */
	SceneNodeWrapper(ChunkData chunk) {
		this.chunk = chunk;
	}
}
