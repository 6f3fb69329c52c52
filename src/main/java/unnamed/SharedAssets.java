package unnamed;

/** What the NPCs share: the look that an interruptible override shows (current). */
public class SharedAssets {
	/**
	 * Static, so every NPC with an interruptible override shows this one look.
	 */
	static SharedAssets current;
	static CacheArchive musicSamplesArchive;

	/** The look whose model is built. */
	Appearance modelSource;
}
