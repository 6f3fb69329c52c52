/*
 * Holds one array of indexed sprites statically, null until something assigns it.
 */
package unnamed;

public class ScrollbarRefs {
	static IndexedSprite[] scrollbarSprites;
}
