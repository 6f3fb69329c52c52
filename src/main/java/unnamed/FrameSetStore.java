package unnamed;

/** The animation frame sets loaded so far and the archives they come from (Decoration.getLoadStatus). */
public class FrameSetStore {
	/** FrameSetLoader by id. */
	static final LruCache cache = new LruCache(100);
	/** The frame sets and the skeletons they are made for: the animations and skeletons archives (AnimationConfig.initialize). */
	static Archive frameArchive;
	/**
	 * The skeletons half of the pair described above; null until assigned.
	 */
	static Archive baseArchive;
}
