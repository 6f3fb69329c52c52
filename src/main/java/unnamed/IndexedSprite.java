package unnamed;

/** A sprite as its file holds it: a palette and, row by row, a palette index a pixel (0 transparent). */
public class IndexedSprite {
	final int width;
	final int height;
	/** 0xRRGGBB; index i is palette[i - 1]. */
	final int[] palette;
	/**
	 * Row by row: pixel (x, y) is indexes[y * width + x]. Mask with 0xff before using it as a
	 * palette index.
	 */
	final byte[] indexes;

	IndexedSprite(int width, int height, int[] palette, byte[] indexes) {
		this.width = width;
		this.height = height;
		this.palette = palette;
		this.indexes = indexes;
	}
}
