package unnamed;

import java.net.URL;
import java.util.zip.CRC32;

/**
 * One job on a RequestLoader's queue. The update server queue fetches url; the disk queue reads or
 * writes group of store. The worker fills in data (null when the read failed) and statusCode, and
 * sets done last, so a caller that sees done also sees both.
 */
public class Request {
	/** The status of a read that gives no HTTP status: -1, read as defaultStatus * 844296649. */
	static int defaultStatus = -1 * -1198917511;

	final URL url;
	byte[] data;
	/** The HTTP status, read as statusCode * 1275385291. */
	int statusCode;
	/**
	 * The field is volatile, so writes to data and statusCode made before done is set are seen by
	 * any thread that reads done as true.
	 */
	volatile boolean done;
	/** The disk store and group read or written, -1 for an archive index. */
	DiskStore store;
	/**
	 * The default of -1 means an archive index.
	 */
	int group = -1;
	/** The group's CRC in its archive's index, which the data must match. */
	int crc;
	/** Whether the disk queue writes data rather than reading it. */
	boolean write;

	Request(URL url) {
		this.url = url;
	}

	/** Whether the worker is done with it. */
	boolean isReady(int guard) {
		return done;
	}

	/** Whether data is the group that the index describes. */
	boolean intact() {
		CRC32 check = new CRC32();
		// data must not be null, since CRC32.update throws on null.
		check.update(data);
		// getValue gives an unsigned 32-bit value in a long. The int cast keeps the low 32 bits to
		// match the signed crc, so 0xFFFFFFFF becomes -1.
		return (int) check.getValue() == crc;
	}
}
