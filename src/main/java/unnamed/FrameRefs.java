/*
 * Keeps one shared static PixelBuffer, null until something assigns it.
 */
package unnamed;

public class FrameRefs {
	static PixelBuffer frameSprite;
}
