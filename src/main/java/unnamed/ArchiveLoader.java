package unnamed;

public class ArchiveLoader {
	/**
	 * Opens archive id as the loader opens ADDITIONAL: kept in the disk cache when its data file is
	 * open, fetched through the start's request queues.
	 */
	static CacheArchive open(int id, boolean releasePacked, boolean releaseFiles, boolean preload, boolean optional, byte guard) {
		DiskStore store = null;
		// Without an open data file there is no store, and the archive keeps the server's groups
		// in memory.
		if (CacheFiles.dataFile != null) {
			store = new DiskStore(id, CacheFiles.dataFile, IndexFiles.indexFiles[id], 1000000);
		}
		return new CacheArchive(store, RemoteRequests.queue, LocalRequests.queue, id, releasePacked, releaseFiles, preload, optional, false);
	}
}
