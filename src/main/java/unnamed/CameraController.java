package unnamed;

/** What moves the camera (Camera.state.controller); it draws with the scene's brightness too. */
public class CameraController {
	/**
	 * Starts at 0.8, the same default that ClientPreferences.brightness has.
	 */
	double brightness = 0.8;

	void setBrightness(double brightness) {
		this.brightness = brightness;
	}
}
