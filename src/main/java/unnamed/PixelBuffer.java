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

	/**
	 * This form leaves pixels null and the sizes 0.
	 */
	PixelBuffer() {
	}

	PixelBuffer(int bufferWidth, int bufferHeight) {
		width = bufferWidth * 1864728699;
		height = bufferHeight * 594498449;
		// The pixels run row by row, so pixel (column, row) is at row * columns + column, as
		// prepare reads it.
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

	/**
	 * Of a sprite: each row's first opaque (non-zero) pixel and the run from it to the row's last
	 * one, for drawing clipped to its shape; a row with none starts at 0 with a run of 0.
	 */
	int[] rowStarts;
	int[] rowWidths;

	void prepare() {
		int columns = width * -1867620685;
		int rows = height * -866005647;
		rowStarts = new int[rows];
		rowWidths = new int[rows];
		for (int row = 0; row < rows; row++) {
			// -1 means no opaque pixel has been seen yet in this row.
			int first = -1;
			int last = -1;
			for (int column = 0; column < columns; column++) {
				if (pixels[row * columns + column] != 0) {
					if (first < 0) {
						first = column;
					}
					last = column;
				}
			}
			// A row with no opaque pixel keeps the array defaults, start 0 and run 0.
			if (first >= 0) {
				rowStarts[row] = first;
				// Transparent pixels inside the run count: a row 0, 5, 0, 7 gives start 1 and run
				// 3.
				rowWidths[row] = last - first + 1;
			}
		}
	}

	/** Of a sprite: adds the shifts to the red, green and blue of each opaque pixel, kept in 0..255. */
	void shiftColors(int red, int green, int blue) {
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];
			// 0 means transparent, so it is skipped. An opaque pixel shifted all the way to black
			// becomes 0 and turns transparent.
			if (pixel != 0) {
				int r = Math.max(0, Math.min(255, (pixel >> 16 & 0xff) + red));
				int g = Math.max(0, Math.min(255, (pixel >> 8 & 0xff) + green));
				int b = Math.max(0, Math.min(255, (pixel & 0xff) + blue));
				// Only the red, green and blue bytes are rebuilt; any top-byte bits of the pixel
				// are dropped.
				pixels[i] = r << 16 | g << 8 | b;
			}
		}
	}
}
