package unnamed;

public class UiDefaults {
	/** The sprite ids, as the defaults archive gives them. */
	static SpriteIds spriteIds;
}
