package unnamed;

/**
 * A kind that SceneObjectDefinition.loadFloorOverlay looks up by key among MovementUtil.getAttributes,
 * DEFAULT when none has the key. FrameSetLoader keeps what it finds as a frame's channel (FrameFlag):
 * the kind with key k is channel k, DEFAULT none.
 */
public class FloorOverlay extends FrameFlag implements NamedValue {
	/**
	 * Key -1 is the none channel, and -1 is what goes to FrameFlag too.
	 */
	static final FloorOverlay DEFAULT = new FloorOverlay(-1);

	final int key;

	FloorOverlay(int key) {
		super(key);
		this.key = key;
	}

	@Override
	public int getKey(int guard) {
		return key;
	}
}
