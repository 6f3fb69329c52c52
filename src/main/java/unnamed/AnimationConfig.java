package unnamed;

public class AnimationConfig {
	/** The config archive, which the loading stage sets; the frame sets' archives it hands on to FrameSetStore. */
	static Archive configArchive;

	/**
	 * Hands animations and skeletons straight to FrameSetStore; only configs stays here.
	 */
	static void initialize(Archive configs, Archive animations, Archive skeletons, int guard) {
		configArchive = configs;
		FrameSetStore.frameArchive = animations;
		FrameSetStore.baseArchive = skeletons;
	}
}
