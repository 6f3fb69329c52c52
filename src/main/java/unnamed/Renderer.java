package unnamed;

public class Renderer {
	/** Puts the scene's viewport back to the whole window. */
	static void reset(byte guard) {
		// This is the whole window: origin 0, 0, at client's WIDTH by HEIGHT.
		ViewportSetup.setBounds(0, 0, client.WIDTH, client.HEIGHT, guard);
	}
}
