package unnamed;

/** A key listener of a sprite. */
public class KeyListener {
	final SpriteInfo sprite;

	/**
	 * The sprite is fixed for this listener's whole lifetime.
	 */
	KeyListener(SpriteInfo sprite) {
		this.sprite = sprite;
	}
}
