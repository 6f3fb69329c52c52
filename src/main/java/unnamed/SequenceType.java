package unnamed;

/**
 * An animation sequence, as far as RequestLoader.updateEntities steps it: its frames, each lasting
 * frameLengths[i] cycles, or for a sequence counted in frames alone, countedFrames of one cycle each;
 * after the last frame it steps back loopOffset frames.
 */
public class SequenceType {
	int[] frames;
	int[] frameLengths;
	/** read * 1322530263. */
	int loopOffset;
	/** 0 for a sequence with frame lengths. */
	int countedFrames;

	boolean hasFrameCount(short guard) {
		return countedFrames > 0;
	}

	int frameCount(int guard) {
		return countedFrames;
	}
}
