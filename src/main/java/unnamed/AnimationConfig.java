package unnamed;

public class AnimationConfig {
	/** The config, animations and skeletons archives, which the loading stage sets. */
	static Archive configArchive;
	static Archive animationArchive;
	static Archive skeletonArchive;

	static void initialize(Archive configs, Archive animations, Archive skeletons, int guard) {
		configArchive = configs;
		animationArchive = animations;
		skeletonArchive = skeletons;
	}
}
