package unnamed;

/** A font: a glyph (sprite) a character, and its metrics as the fonts archive holds them. */
public class Font {
	final IndexedSprite[] glyphs;
	final byte[] metrics;

	Font(IndexedSprite[] glyphs, byte[] metrics) {
		// The arrays are kept as given, so later changes to them show here.
		this.glyphs = glyphs;
		this.metrics = metrics;
	}
}
