package unnamed;

public class TextureOpHandler {
	/** The level a variable set (0 to 127). */
	static int level = 127;

	static void setLevel(int value, int guard) {
		// Not clamped here; keeping it within 0 to 127 is up to the caller.
		level = value;
	}
}
