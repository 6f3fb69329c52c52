/*
 * Holds an array of pixel buffers statically, null until it is assigned.
 */
package unnamed;

public class StatusRefs {
	static PixelBuffer[] statusSprites;
}
