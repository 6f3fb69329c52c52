package unnamed;

public class SceneChunk {
	/** strings[start] to strings[start + count - 1], one after another. */
	static String join(String[] strings, int start, int count, byte guard) {
		StringBuilder joined = new StringBuilder();
		for (int index = start; index < start + count; index++) {
			joined.append(strings[index]);
		}
		return joined.toString();
	}
}
