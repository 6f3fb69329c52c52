package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The disk cache's files. The start opens them in the cache folder: the data file that every
 * archive's groups go to, and an index file per archive (IndexFiles). When the folder cannot be
 * opened, dataFile stays null and the archives rely on the request queues alone.
 * <p>
 * An instance is a pass of RequestLoader.buildScene's list, carrying the three Queues files.
 */
public class CacheFiles {
	static RandomAccessFile dataFile;

	final Object input;
	final Object primary;
	final Object secondary;
	final Object extra;

	CacheFiles(Object input, Object primary, Object secondary, Object extra) {
		this.input = input;
		this.primary = primary;
		this.secondary = secondary;
		this.extra = extra;
	}

	/** Opens (making them when new) data.dat and index0.dat, index1.dat ... in folder. */
	static void open(File folder) {
		try {
			folder.mkdirs();
			// One index file per archive kind, named by its position: index0.dat for
			// SOUND_EFFECTS.
			RandomAccessFile[] indexes = new RandomAccessFile[ArchiveIndex.values().length];
			for (int id = 0; id < indexes.length; id++) {
				indexes[id] = new RandomAccessFile(new File(folder, "index" + id + ".dat"), "rw");
			}
			// Set before the data file: if data.dat fails to open, the index files stay set while
			// dataFile is null.
			IndexFiles.indexFiles = indexes;
			dataFile = new RandomAccessFile(new File(folder, "data.dat"), "rw");
		} catch (IOException e) {
			ErrorLogger.log("No disk cache in " + folder, e, 0);
			dataFile = null;
		}
	}
}
