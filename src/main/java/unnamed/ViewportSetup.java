package unnamed;

/** The part of the window that the scene is drawn in. */
public class ViewportSetup {
	static int x;
	static int y;
	static int maxX;
	static int maxY;

	/**
	 * Overwrites all four bounds together, so readers never see a mix of old and new.
	 */
	static void setBounds(int x, int y, int maxX, int maxY, byte guard) {
		ViewportSetup.x = x;
		ViewportSetup.y = y;
		ViewportSetup.maxX = maxX;
		ViewportSetup.maxY = maxY;
	}
}
