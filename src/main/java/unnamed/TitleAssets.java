package unnamed;

import java.util.HashMap;

/** The title screen's images, in the sprite format (IndexedSpriteLoader), each file 0 of its group. */
public class TitleAssets {
	/** The images loaded so far, by name. */
	static final HashMap<String, PixelBuffer[]> images = new HashMap<>();

	/**
	 * Loads the images of TitleSpriteNames whose files are in: the required and optional ones from
	 * sprites, the extra ones from binary. Gives how many are loaded.
	 */
	static int load(Archive binary, Archive sprites, short guard) {
		for (String name : TitleSpriteNames.required) {
			load(sprites, name);
		}
		for (String name : TitleSpriteNames.extra) {
			load(binary, name);
		}
		for (String name : TitleSpriteNames.optional) {
			load(sprites, name);
		}
		// Counts every image loaded so far, so it reaches the number of names once all are in.
		return images.size();
	}

	static void load(Archive archive, String name) {
		int group = archive.getGroupId(name, (byte) 0);
		// An image already loaded is skipped, and so is a name with no group (a negative id).
		if (!images.containsKey(name) && group >= 0) {
			PixelBuffer[] frames = SpriteLoader.loadSprites(archive, group, 0, 0);
			// null while the file is not in yet, so a later call tries again.
			if (frames != null) {
				images.put(name, frames);
			}
		}
	}
}
