/*
 * Holds one static array of IndexedSprite, null until an array is assigned.
 */
package unnamed;

public class CrossRefs {
	static IndexedSprite[] crossSprites;
}
