package unnamed;

/** A font the client loads: its glyphs are the sprite group, and its metrics the fonts archive group, of this name. */
public class FontName {
	static final FontName DEFAULT = new FontName("default");
	static final FontName SMALL = new FontName("small");
	static final FontName BOLD = new FontName("bold");
	static final FontName MAP = new FontName("map");
	static final FontName LARGE = new FontName("large");
	static final FontName ALTERNATE = new FontName("alternate");

	static CacheArchive musicTracksArchive;
	/** The config, sprite and font archives, which the loading stage sets. */
	static Archive configArchive;
	static Archive spriteArchive;
	static Archive fontArchive;

	final String name;

	/**
	 * No equals or hashCode here, so fonts compare by identity; use these constants as map keys.
	 */
	FontName(String name) {
		this.name = name;
	}

	/**
	 * Sets all three together and leaves musicTracksArchive untouched.
	 */
	static void initialize(Archive configs, Archive sprites, Archive fonts, int guard) {
		configArchive = configs;
		spriteArchive = sprites;
		fontArchive = fonts;
	}
}
