/*
 * Shares one static array of hint sprites, null until it is assigned.
 */
package unnamed;

public class HintRefs {
	static IndexedSprite[] hintSprites;
}
