package unnamed;

/** The kinds of cache archive; an archive's id is its kind's position here. */
public enum ArchiveIndex {
	SOUND_EFFECTS, MUSIC_TRACKS, SPRITES, BINARY, FONTS, MUSIC_SAMPLES, MUSIC_PATCHES, DEFAULTS,
	ANIMATIONS, SKELETONS, CONFIGS, INTERFACES, MAPS, MODELS, TEXTURES, MUSIC_JINGLES, DATA,
	WORLD_MAP_GEOGRAPHY, WORLD_MAP, WORLD_MAP_GROUND, SECONDARY_CONFIGS, ADDITIONAL;

	/** Read as id * -934304413. */
	final int id;

	ArchiveIndex() {
		// The two factors are inverses modulo 2^32, so id * -934304413 gives back the ordinal:
		// SPRITES gives 2.
		id = ordinal() * -1608055733;
	}
}
