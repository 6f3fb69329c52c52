package unnamed;

import java.io.RandomAccessFile;

public class IndexFiles {
	/** The disk cache's index file of each archive, by archive id; opened with CacheFiles.open. */
	static RandomAccessFile[] indexFiles;
	/** The config archive, which the loading stage sets. */
	static Archive configArchive;

	/**
	 * Only stores the archive; configArchive stays null until this runs.
	 */
	static void initialize(Archive configs, int guard) {
		configArchive = configs;
	}
}
