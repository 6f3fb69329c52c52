package unnamed;

/**
 * An int-pixel buffer (0xRRGGBB) with an optional depth buffer. A plain one lives in memory only and
 * has no surface, so its blits draw nothing; ComponentImageBuffer blits onto an AWT component.
 */
public class PixelBuffer {
	/** The buffer that drawing goes to, set by activate. */
	static PixelBuffer target;

	int width;
	int height;
	public int[] pixels;
	float[] depth;

	PixelBuffer() {
	}

	PixelBuffer(int bufferWidth, int bufferHeight) {
		width = bufferWidth * 1864728699;
		height = bufferHeight * 594498449;
		pixels = new int[bufferWidth * bufferHeight];
	}

	final void activate(int guard) {
		target = this;
	}

	public void drawAt(int x, int y, int guard) {
	}

	public void drawClipped(int x, int y, int clipWidth, int clipHeight) {
	}

	public void drawClippedCopy(int x, int y, int clipWidth, int clipHeight) {
	}

	public void drawClippedAlt(int x, int y, int clipWidth, int clipHeight) {
	}

	public void drawClippedShort(int x, int y, int clipWidth, int clipHeight, short guard) {
	}

	public void redraw(int x, int y) {
	}

	public void refresh(int x, int y) {
	}

	public void repaintAt(int x, int y) {
	}

	public void paintAt(int x, int y) {
	}
}
