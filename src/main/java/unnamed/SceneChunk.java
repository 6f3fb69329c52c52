package unnamed;

/** A scene that menu actions act in: where it lies, who is in it, and its sub-scenes. */
public class SceneChunk {
	/** Where its tile 0, 0 lies in the world, in tiles: read * -369730497 and * 94507959. */
	int baseX;
	int baseY;
	/** The NPCs and the other players (targets) in it, by index; null for an empty slot. */
	Npc[] npcs;
	MovementState[] targets;
	SceneController controller;
	/** The scenes within it, by index; null for an empty slot. */
	SubChunk[] subChunks;

	/** strings[start] to strings[start + count - 1], one after another. */
	static String join(String[] strings, int start, int count, byte guard) {
		StringBuilder joined = new StringBuilder();
		// count 0 gives an empty string. A range past the array's end throws, and a null element
		// is appended as "null".
		for (int index = start; index < start + count; index++) {
			joined.append(strings[index]);
		}
		return joined.toString();
	}
}
