package unnamed;

import java.util.Map;

/** The world map: the archives it is drawn from and the fonts and sprites it is drawn with. */
public class WorldMap {
	Archive mapArchive;
	Archive geographyArchive;
	Archive groundArchive;
	Font font;
	Map<FontName, Font> fonts;
	PixelBuffer[] sprites;

	/**
	 * Keeps the arguments by reference, not copies, so later changes to the fonts map or sprites
	 * array show here.
	 */
	void initialize(Archive map, Archive geography, Archive ground, Font font, Map<FontName, Font> fonts, PixelBuffer[] sprites, int guard) {
		this.mapArchive = map;
		this.geographyArchive = geography;
		this.groundArchive = ground;
		this.font = font;
		this.fonts = fonts;
		this.sprites = sprites;
	}
}
