package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * The queue that fetches archive indexes and groups from the update server, on its own thread. The
 * server serves archive a's index at base + "a/index" and its group g at base + "a/g" (the stand-in in
 * stubs/ does). A group that arrives and matches its index CRC is passed on to the disk queue to keep.
 */
public class RemoteRequests extends RequestLoader {
	/** The queue the archives use, created by the start. */
	static RemoteRequests queue;

	/** The update server's base URL, ending in "/". */
	final String base;

	/** The client's revision, 1, goes in the User-Agent of each fetch. */
	RemoteRequests(String base) {
		super(1);
		this.base = base;
	}

	/** Queues the fetch of group (-1 for the index) of archive; store, when not null, keeps it. */
	Request fetch(int archive, int group, int crc, DiskStore store) {
		Request request;
		try {
			// A negative group fetches the archive's index; any other group is fetched by its
			// number.
			request = new Request(new URL(base + archive + "/" + (group < 0 ? "index" : String.valueOf(group))));
		} catch (MalformedURLException e) {
			// A malformed base makes every fetch fail here, and the exception names base.
			throw new IllegalArgumentException(base, e);
		}
		request.group = group;
		request.crc = crc;
		request.store = store;
		// The add and the notify share the lock, so the worker waiting on this queue cannot miss
		// the new request.
		synchronized (this) {
			super.queue.add(request);
			notify();
		}
		return request;
	}

	@Override
	void handle(Request request, int guard) throws IOException {
		try {
			loadRequest(request);
			// Only groups are checked against a CRC; an index is never checked.
			if (request.data != null && request.group >= 0) {
				verifyRequest(request);
			}
			// The store comes after the check, so data that failed the CRC never reaches the disk
			// queue.
			if (request.data != null && request.store != null) {
				storeRequest(request);
			}
		} finally {
			// done is set in finally, even when the fetch throws, so a caller polling isReady
			// never waits forever.
			request.done = true;
		}
	}

	@Override
	void loadRequest(Request request) throws IOException {
		URLConnection connection = request.url.openConnection();
		configure(connection, 0);
		readBody(connection, request);
	}

	@Override
	void storeRequest(Request request) {
		// The bytes are handed to the disk queue rather than written here.
		LocalRequests.queue.store(request.store, request.group, request.data);
	}

	/** A group that does not match its CRC was damaged on the way: it counts as not fetched. */
	@Override
	void verifyRequest(Request request) {
		if (!request.intact()) {
			// A damaged group is dropped and not fetched again here.
			request.data = null;
		}
	}
}
