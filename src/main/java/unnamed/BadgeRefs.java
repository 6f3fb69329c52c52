/*
 * Keeps one static array of badge sprites as PixelBuffers, null until assigned.
 */
package unnamed;

public class BadgeRefs {
	static PixelBuffer[] badgeSprites;
}
