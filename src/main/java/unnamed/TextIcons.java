package unnamed;

public class TextIcons {
	/** The badges shown in text (BadgeRefs.badgeSprites). */
	static PixelBuffer[] badgeSprites;
}
