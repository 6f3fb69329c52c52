/*
 * Holds one shared static array of marker sprites, null until assigned.
 */
package unnamed;

public class MarkerRefs {
	static IndexedSprite[] markerSprites;
}
