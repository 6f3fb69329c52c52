package unnamed;

/** The scene camera's tables and its projection onto the viewport. */
public class Camera {
	/** Sine and cosine in 16.16 fixed point, by angle: 2048 a turn. */
	static int[] sine = new int[2048];
	static int[] cosine = new int[2048];
	/** The focal length in pixels: a point x across at depth z lands x * zoom / z from the centre. */
	static int zoom = 512;
	/** The scene's camera, and what moves it. */
	static Camera state = new Camera();

	Object controller = new CameraController();

	/** The brightness the scene is drawn with (Rasterizer's). */
	static void setBrightness(double value) {
		Rasterizer.setBrightness(value);
	}

	static {
		for (int angle = 0; angle < 2048; angle++) {
			// Angle 512 is a quarter turn, so sine[512] is 65536 (1.0); the cast drops fractions
			// toward zero.
			sine[angle] = (int) (65536.0 * Math.sin(angle * Math.PI / 1024));
			cosine[angle] = (int) (65536.0 * Math.cos(angle * Math.PI / 1024));
		}
	}

	/** The middle of the viewport, where the view's axis meets the screen. */
	static int getCentreX() {
		// Integer halving rounds down, so x 0 and maxX 511 give 255.
		return (ViewportSetup.x + ViewportSetup.maxX) / 2;
	}

	static int getCentreY() {
		return (ViewportSetup.y + ViewportSetup.maxY) / 2;
	}

	static int getZoom() {
		return zoom;
	}
}
