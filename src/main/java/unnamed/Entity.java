package unnamed;

/**
 * An interface component, as RequestLoader.updateEntities animates it. Its ints are stored multiplied;
 * each comment gives the multiplier they are read with.
 */
public class Entity {
	/** The id of the layer it sits in, -1 for none: read * -551280523. */
	int parentId = -1 * -1994346531;
	/** Skipped whenever hidden, and never rotated by updateEntities. */
	boolean flagged;
	/** 0 a layer, 6 a model: read * 1320424443. */
	int type;
	/** read * -1142910703. */
	int id;
	Entity[] children;
	/** The model's animation and its alternate one, -1 for none: read * 268980489 and * -268766065. */
	int sequenceId = -1 * 577015097;
	int altSequenceId = -1 * 1445440111;
	/** The cycles spent in the current frame and the frame: read * -1863562963 and * -2040980291. */
	int frameCycle;
	int frameIndex;
	/** X speed in the high 16 bits and signed Y speed in the low 16: read * 228715915. */
	int rotationSpeed;
	/** The model's angles, 0 to 2047: read * -164750363 and * -1423403727. */
	int rotationX;
	int rotationY;
}
