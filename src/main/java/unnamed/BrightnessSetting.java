package unnamed;

/** What takes the scene's brightness besides the camera when a variable sets it (applyClientUpdate). */
public class BrightnessSetting {
	static BrightnessSetting instance = new BrightnessSetting();

	double brightness = 0.8;

	void setBrightness(double brightness) {
		this.brightness = brightness;
	}
}
