package unnamed;

public class ColorOpHandler {
	/** The level a variable set (0 to 255). */
	static int level = 255;

	static void setLevel(int value, byte guard) {
		// Not clamped here, so callers keep value within 0 to 255.
		level = value;
	}
}
