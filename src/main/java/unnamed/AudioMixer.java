package unnamed;

/** What takes the scene's brightness besides the camera when a variable sets it (applyClientUpdate). */
public class AudioMixer {
	static AudioMixer instance = new AudioMixer();

	/**
	 * Starts at 0.8 until a variable sets it through setBrightness.
	 */
	double brightness = 0.8;

	void setBrightness(double brightness) {
		this.brightness = brightness;
	}
}
