package unnamed;

/**
 * Static holder for one buffer; null until some code assigns it.
 */
public class ImageRefs {
	/** A 512 by 512 buffer. */
	static PixelBuffer buffer;
}
