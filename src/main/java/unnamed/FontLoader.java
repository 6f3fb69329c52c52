package unnamed;

import java.util.HashMap;

/** Loads fonts: a font's glyphs are file 0 of its sprite group, its metrics the unnamed file of its fonts group. */
public class FontLoader {
	final Archive sprites;
	final Archive fonts;
	/** The fonts loaded so far. */
	final HashMap<FontName, Font> loaded = new HashMap<>();

	FontLoader(Archive sprites, Archive fonts) {
		this.sprites = sprites;
		this.fonts = fonts;
	}

	/** Loads those of names whose files are in, and gives every font loaded so far. */
	HashMap<FontName, Font> load(FontName[] names, byte guard) {
		for (FontName name : names) {
			// Loaded fonts are skipped; a font whose files were missing is tried again on the next
			// call.
			if (!loaded.containsKey(name)) {
				int group = sprites.getGroupId(name.name, (byte) 0);
				// A negative group means no such sprite group, and the metrics alone do not make a
				// font.
				IndexedSprite[] glyphs = group < 0 ? null : IndexedSpriteLoader.loadSprites(sprites, group, 0, (short) 0);
				byte[] metrics = fonts.getFileByName(name.name, "", 0);
				if (glyphs != null && metrics != null) {
					loaded.put(name, new Font(glyphs, metrics));
				}
			}
		}
		// This is the live map, not a copy.
		return loaded;
	}
}
