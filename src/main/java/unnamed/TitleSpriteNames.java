package unnamed;

/** The title screen's images, by the names of their groups. */
public class TitleSpriteNames {
	/** Sprites the sprite archive must have. */
	static String[] required = { "title-frame", "title-button" };
	/** Images the binary archive must have. */
	static String[] extra = { "title-background" };
	/** Sprites shown when the sprite archive has them. */
	static String[] optional = { "title-options" };
}
