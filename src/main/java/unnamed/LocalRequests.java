package unnamed;

import java.io.IOException;

/**
 * The queue that reads and writes archive groups in the disk cache, on its own thread. A group read
 * back that does not match its index CRC (damaged, or an older copy) counts as not there.
 */
public class LocalRequests extends RequestLoader {
	/** The queue the archives use, created by the start. */
	static LocalRequests queue;

	LocalRequests() {
		super(0);
	}

	/** Queues the read of group from store, to be checked against crc. */
	Request load(DiskStore store, int group, int crc) {
		// Has no owner. store, group and crc are filled in before queueing.
		Request request = new Request(null);
		request.store = store;
		request.group = group;
		request.crc = crc;
		add(request);
		return request;
	}

	/** Queues the write of data as group of store. */
	void store(DiskStore store, int group, byte[] data) {
		Request request = new Request(null);
		request.store = store;
		request.group = group;
		request.data = data;
		request.write = true;
		add(request);
	}

	void add(Request request) {
		synchronized (this) {
			super.queue.add(request);
			// notify under the same lock wakes a thread waiting on this queue.
			notify();
		}
	}

	@Override
	void handle(Request request, int guard) throws IOException {
		try {
			if (request.write) {
				storeRequest(request);
			} else {
				loadRequest(request);
				// Only reads are checked; writes are never verified.
				verifyRequest(request);
			}
		} finally {
			// done is set even when the read or write throws, with data left as it stood.
			request.done = true;
		}
	}

	@Override
	void loadRequest(Request request) throws IOException {
		request.data = request.store.read(request.group);
	}

	@Override
	void storeRequest(Request request) throws IOException {
		request.store.write(request.group, request.data);
	}

	@Override
	void verifyRequest(Request request) {
		// A failed CRC drops the data, so the group reads as not there, like a missing one.
		if (request.data != null && !request.intact()) {
			request.data = null;
		}
	}
}
