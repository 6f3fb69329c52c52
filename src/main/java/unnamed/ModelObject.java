package unnamed;

public class ModelObject {
	/**
	 * The NPC definition id, as SceneObjectDefinition.load gives it. (SceneObjectDefinition's two lines
	 * that named it ModelObject.load were mended to get.)
	 */
	static SceneObjectDefinition get(int id, int guard) {
		return SceneObjectDefinition.load(id);
	}
}
