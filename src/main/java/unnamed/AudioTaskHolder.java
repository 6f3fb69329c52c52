package unnamed;

import java.util.ArrayList;

public class AudioTaskHolder {
	/** The task the audio thread runs, made by the first player. */
	static AudioTask mixerTask;
	/** The archives music is played from, and the channels it is played on. */
	static CacheArchive patchArchive;
	static CacheArchive sampleArchive;
	static CacheArchive soundEffectArchive;
	static ArrayList musicChannels;

	/**
	 * Only stores the four references; guard is not read and nothing starts here.
	 */
	static void initializeMusic(CacheArchive patches, CacheArchive samples, CacheArchive soundEffects, ArrayList channels, int guard) {
		patchArchive = patches;
		sampleArchive = samples;
		soundEffectArchive = soundEffects;
		musicChannels = channels;
	}
}
