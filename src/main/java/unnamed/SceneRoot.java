package unnamed;

public class SceneRoot {
	/** The scene the player is in; menu actions name it or one of its sub-scenes (subChunks). */
	static SceneChunk current;
}
