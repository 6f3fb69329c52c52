package unnamed;

public class SpriteLoader {
	/** The frames of the sprite file (group, file) of archive in colour; null while it is on its way. */
	static PixelBuffer[] loadSprites(Archive archive, int group, int file, int guard) {
		IndexedSprite[] indexed = IndexedSpriteLoader.loadSprites(archive, group, file, (short) 0);
		// Passes on null while the indexed frames are not in yet.
		if (indexed == null) {
			return null;
		}
		PixelBuffer[] frames = new PixelBuffer[indexed.length];
		for (int frame = 0; frame < frames.length; frame++) {
			IndexedSprite sprite = indexed[frame];
			frames[frame] = new PixelBuffer(sprite.width, sprite.height);
			for (int i = 0; i < sprite.indexes.length; i++) {
				// & 0xff turns the signed byte into 0 to 255. Index 0 is transparent (pixel 0);
				// index n takes palette[n - 1].
				int index = sprite.indexes[i] & 0xff;
				frames[frame].pixels[i] = index == 0 ? 0 : sprite.palette[index - 1];
			}
		}
		return frames;
	}
}
