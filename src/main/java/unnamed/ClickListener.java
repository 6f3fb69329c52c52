package unnamed;

/** A click listener of a sprite. */
public class ClickListener {
	/**
	 * Final, so a listener stays bound to the one sprite it was made for.
	 */
	final SpriteInfo sprite;

	ClickListener(SpriteInfo sprite) {
		this.sprite = sprite;
	}
}
