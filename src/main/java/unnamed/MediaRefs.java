package unnamed;

public class MediaRefs {
	/** The mixer that sound is added to; the output mixes it with the music channels. */
	static Mixer mainMixer;
	static CacheArchive secondaryConfigArchive;

	/** The first frame of the sprite file (group, file) of archive; null while it is on its way. */
	static PixelBuffer loadSprite(Archive archive, int group, int file, int guard) {
		PixelBuffer[] frames = SpriteLoader.loadSprites(archive, group, file, guard);
		// Only frame 0 is kept; a null array means the sprite has not arrived.
		return frames == null ? null : frames[0];
	}
}
