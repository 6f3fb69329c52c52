package unnamed;

/** What the scene is drawn with: its textures and its brightness. */
public class Rasterizer {
	static TextureProvider textureLoader;
	static double brightness;

	static void setTextureLoader(TextureProvider loader) {
		textureLoader = loader;
	}

	/**
	 * The value is stored as given, with no range applied.
	 */
	static void setBrightness(double value) {
		brightness = value;
	}
}
