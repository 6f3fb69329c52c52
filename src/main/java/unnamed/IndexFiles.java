package unnamed;

import java.io.RandomAccessFile;

public class IndexFiles {
	/** The disk cache's index file of each archive, by archive id; opened with CacheFiles.open. */
	static RandomAccessFile[] indexFiles;
}
