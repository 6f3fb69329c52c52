package unnamed;

/**
 * A scene object whose model changes: one with an animation or that turns into other definitions as
 * variables change. It keeps what ObjectPlacer placed it as, to build its model when it is drawn.
 */
public class ModelObject extends RenderSink {
	SpawnEntry region;
	int id;
	int type;
	int rotation;
	int plane;
	int x;
	int y;
	int animationId;
	boolean animationOption;
	/** The sequence it plays; null when animationId names it. */
	SequenceType sequence;

	/**
	 * Every value is stored as given; nothing is checked or derived.
	 */
	ModelObject(SpawnEntry region, int id, int type, int rotation, int plane, int x, int y, int animationId, boolean animationOption, SequenceType sequence) {
		this.region = region;
		this.id = id;
		this.type = type;
		this.rotation = rotation;
		this.plane = plane;
		this.x = x;
		this.y = y;
		this.animationId = animationId;
		this.animationOption = animationOption;
		this.sequence = sequence;
	}

	/**
	 * The NPC definition id, as SceneObjectDefinition.load gives it.
	 */
	static SceneObjectDefinition get(int id, int guard) {
		// id is passed to SceneObjectDefinition.load unchanged.
		return SceneObjectDefinition.load(id);
	}
}
