package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * One archive's groups in the disk cache. Every archive appends its groups to the cache's one data
 * file; the archive's own index file says, at 12 * group, where the group's latest copy starts (a
 * long) and how long it is (an int, 0 for none). A group longer than maxSize is not kept.
 */
public class DiskStore {
	/** The archive whose groups these are. */
	final int archive;
	final RandomAccessFile dataFile;
	final RandomAccessFile indexFile;
	final int maxSize;

	DiskStore(int archive, RandomAccessFile dataFile, RandomAccessFile indexFile, int maxSize) {
		this.archive = archive;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.maxSize = maxSize;
	}

	/** The group's bytes, or null when the store does not hold it. */
	byte[] read(int group) throws IOException {
		// One lock on the data file, since every archive appends to it and a seek moves its shared
		// pointer.
		synchronized (dataFile) {
			// Group 5 needs index bytes 60 to 71; a shorter index means the group is absent.
			if (12L * group + 12 > indexFile.length()) {
				return null;
			}
			indexFile.seek(12L * group);
			long start = indexFile.readLong();
			int length = indexFile.readInt();
			// A length of 0 marks a group with no copy.
			if (length <= 0 || length > maxSize) {
				return null;
			}
			byte[] data = new byte[length];
			dataFile.seek(start);
			dataFile.readFully(data);
			return data;
		}
	}

	/** Keeps data as the group, unless it is longer than maxSize; returns whether it was kept. */
	boolean write(int group, byte[] data) throws IOException {
		// Checked before locking, so nothing is written for an oversized group.
		if (data.length > maxSize) {
			return false;
		}
		synchronized (dataFile) {
			// Appends at the end: older copies stay in the file and the index points at the
			// newest.
			long start = dataFile.length();
			dataFile.seek(start);
			dataFile.write(data);
			indexFile.seek(12L * group);
			indexFile.writeLong(start);
			indexFile.writeInt(data.length);
		}
		return true;
	}
}
