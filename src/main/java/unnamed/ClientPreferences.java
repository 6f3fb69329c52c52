package unnamed;

/** The player's settings. */
public class ClientPreferences {
	/**
	 * Starts as a fresh instance with brightness 0.8 and option 0.
	 */
	static ClientPreferences current = new ClientPreferences();

	/** How bright the scene is drawn, 0.6 to 0.9. */
	double brightness = 0.8;
	/** The option the collision maps are made with. */
	int option;

	double getBrightness(int guard) {
		return brightness;
	}

	int getOption(int guard) {
		return option;
	}

	/** A copy, which later changes leave as it is. */
	ClientPreferences snapshot(byte guard) {
		ClientPreferences copy = new ClientPreferences();
		// Both fields are primitives, so the copy shares nothing with this one.
		copy.brightness = brightness;
		copy.option = option;
		return copy;
	}
}
