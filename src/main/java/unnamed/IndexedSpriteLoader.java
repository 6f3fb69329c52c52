package unnamed;

/**
 * Reads sprite files, in this project's own format (big-endian): the palette's size (an unsigned
 * byte) and its colours (0xRRGGBB, three bytes each), the frame count (an unsigned short), then per
 * frame its width and height (unsigned shorts) and a palette index a pixel, row by row (unsigned
 * bytes; 0 is transparent).
 */
public class IndexedSpriteLoader {
	/** The frames of the sprite file (group, file) of archive; null while it is on its way. */
	static IndexedSprite[] loadSprites(Archive archive, int group, int file, short guard) {
		byte[] data = archive.readRaw(group, file, 0);
		// Null means the file has not arrived yet; callers try again later.
		if (data == null) {
			return null;
		}
		ByteReader reader = new ByteReader(data);
		int[] palette = new int[reader.readUnsignedByte(0)];
		for (int i = 0; i < palette.length; i++) {
			// Three bytes make one colour: 0x12, 0x34, 0x56 give 0x123456.
			palette[i] = reader.readUnsignedShort(0) << 8 | reader.readUnsignedByte(0);
		}
		IndexedSprite[] frames = new IndexedSprite[reader.readUnsignedShort(0)];
		for (int frame = 0; frame < frames.length; frame++) {
			int width = reader.readUnsignedShort(0);
			int height = reader.readUnsignedShort(0);
			// A zero width or height gives a frame with no pixel bytes.
			byte[] indexes = new byte[width * height];
			for (int i = 0; i < indexes.length; i++) {
				indexes[i] = reader.readByte(0);
			}
			// Every frame shares this one palette array.
			frames[frame] = new IndexedSprite(width, height, palette, indexes);
		}
		return frames;
	}
}
