/*
 * Holds one static IndexedSprite array, shared package-wide and null until assigned.
 */
package unnamed;

public class DotRefs {
	static IndexedSprite[] dotSprites;
}
