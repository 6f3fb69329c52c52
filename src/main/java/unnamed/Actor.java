package unnamed;

/**
 * The base of a character in the scene (Npc): the sequences it plays and their frames, the tint it
 * shows for a while, and the path of tiles it walks, newest at index 0. Its ints are stored
 * multiplied; each comment gives the multiplier they are read with. A subclass builds the model to
 * draw and tells its size and height.
 */
public abstract class Actor {
	/** The sequence it plays, -1 for none: read * 1400873349. */
	int primarySeq = -1 * -609145011;
	/** The sequence it plays beside it (standing, walking), -1 for none: read * 590400839. */
	int secondarySeq = -1 * 1734659191;
	/** The secondary sequence it had last, -1 for none: read * 1827642847. */
	int previousSeq = -1 * 92036639;
	/** The frames of the two sequences: read * -1043355907 and * 1333693095. */
	int primaryFrame;
	int secondaryFrame;
	/** Cycles before the primary sequence starts; until then it is left out: read * -103666323. */
	int primaryDelay;
	/** The cycles in its frame and the loops the primary sequence has played. */
	int animationFrameCycle;
	int animationLoops;
	/** The steps it has taken, and stepCount when the primary sequence started: read * -883792781. */
	int stepCount;
	int animationStartStep;
	/** The height of the model built last: read * -1055308123. */
	int modelHeight;
	/** The tint shows from cycle activeFrom up to activeTo: read * -1068540955 and * -1568966553. */
	int activeFrom;
	int activeTo;
	/** The tint: its three values and its opacity, 0 for none. */
	byte tintA;
	byte tintB;
	byte tintC;
	byte opacityValue;
	/** The tiles of the path and how each step is taken, newest at index 0. */
	int[] tileXs = new int[10];
	/**
	 * tileXs, tileYs and directions share an index, so one step's tile and its direction move
	 * together.
	 */
	int[] tileYs = new int[10];
	/**
	 * The arrays hold ten steps; a longer path has no room without new arrays.
	 */
	Direction[] directions = new Direction[10];
	/** The steps queued after the newest: read * -1820678361. */
	int pathLength;
	int pathFlags;
	int stepIndex;
	/**
	 * Its place in the world, in 1/128 tiles, at the centre of its size in tiles: worldX and worldY
	 * read * 512661705 and * -454360787, originOffset (the size) * 21947253.
	 */
	int worldX;
	/**
	 * At the centre of its size: for a one-tile actor that is 64 units in from the tile's edge,
	 * for two tiles 128.
	 */
	int worldY;
	/**
	 * Reads back as 1, since 655267037 * 21947253 is 1 modulo 2^32, so an actor starts one tile in
	 * size.
	 */
	int originOffset = 1 * 655267037;

	/**
	 * What the actor adds to the model on top of what its definition gives. The base adds nothing and
	 * gives the model back as it is.
	 */
	ModelRenderable prepareModel(ModelRenderable model, int guard) {
		return model;
	}

	/**
	 * The builders below are each subclass's to define; the base gives no model of its own.
	 */
	protected abstract ModelRenderable buildRenderable(int guard);

	protected abstract ModelRenderable buildRenderableDefault();

	protected abstract ModelRenderable buildRenderableLate();

	protected abstract ModelRenderable buildRenderableFallback();

	abstract boolean isDefined(int guard);

	abstract boolean isPresent();

	abstract boolean isDefined();

	/** The height to show things above it at. */
	abstract int getHeight(byte guard);

	abstract int getOverheadHeight();

	abstract int getHeight();

	/** Its size in tiles. */
	public abstract int getOffsetSize();

	public abstract int getSize(byte guard);

	public abstract int getSpan();

	public abstract int getExtent();

	public abstract int getSize();
}
