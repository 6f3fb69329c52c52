/*
 * Shares one static array of icon sprites, null until it is assigned.
 */
package unnamed;

public class IconRefs {
	static IndexedSprite[] iconSprites;
}
