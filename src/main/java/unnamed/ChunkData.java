/*
 * Bundles an input object with a start, an enabled flag and a depth, all fixed at construction.
 */
package unnamed;

public class ChunkData {
	final Object input;
	final int start;
	final boolean enabled;
	final int depth;

	ChunkData(Object input, int start, boolean enabled, int depth) {
		this.input = input;
		this.start = start;
		this.enabled = enabled;
		this.depth = depth;
	}
}
