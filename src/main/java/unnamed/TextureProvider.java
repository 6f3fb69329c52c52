package unnamed;

/**
 * The textures: texture i is file i of group 0 of the textures archive, in this project's own
 * format: its sprite (an unsigned short, a group of the sprites archive, whose file 0's first frame
 * is the texture's image).
 */
public class TextureProvider {
	final Archive textures;
	final Archive sprites;
	/** How many textures are kept ready to draw, their brightness and their size in pixels. */
	final int capacity;
	final double brightness;
	final int size;
	/** The images loaded so far, by texture; null before the first getLoadProgress. */
	PixelBuffer[] images;

	TextureProvider(Archive textures, Archive sprites, int capacity, double brightness, int size) {
		this.textures = textures;
		this.sprites = sprites;
		this.capacity = capacity;
		this.brightness = brightness;
		this.size = size;
	}

	/** Loads the images that are in and gives the share of textures loaded, 100 for none. */
	int getLoadProgress(byte guard) {
		if (images == null) {
			// Sized from the file count at the first call; textures added to the group later are
			// not counted.
			images = new PixelBuffer[textures.getFileCount(0, 0)];
		}
		int loaded = 0;
		for (int texture = 0; texture < images.length; texture++) {
			// Loaded images are kept, so each call tries only the missing ones.
			if (images[texture] == null) {
				byte[] data = textures.readRaw(0, texture, 0);
				if (data != null) {
					// The file's first two bytes name the sprites group; the rest of the file is
					// not read.
					images[texture] = MediaRefs.loadSprite(sprites, new ByteReader(data).readUnsignedShort(0), 0, 0);
				}
			}
			if (images[texture] != null) {
				loaded++;
			}
		}
		return Archive.percent(loaded, images.length);
	}
}
