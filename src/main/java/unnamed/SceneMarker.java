package unnamed;

/** The pass that opens a scene build's list. Every pass takes the pass it reads from, or null. */
public class SceneMarker {
	final Object input;

	/**
	 * The first pass is given null, having nothing to read.
	 */
	SceneMarker(Object input) {
		this.input = input;
	}
}
