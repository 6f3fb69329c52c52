package unnamed;

/**
 * A kind that SceneObjectDefinition.loadFloorOverlay looks up by key among MovementUtil.getAttributes,
 * DEFAULT when none has the key.
 */
public class FloorOverlay implements NamedValue {
	static final FloorOverlay DEFAULT = new FloorOverlay(-1);

	final int key;

	FloorOverlay(int key) {
		this.key = key;
	}

	@Override
	public int getKey(int guard) {
		return key;
	}
}
