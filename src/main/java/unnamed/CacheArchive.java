package unnamed;

/**
 * An archive fetched from the update server and kept in the disk cache. Its index always comes from
 * the server, so the disk cache follows the server's changes: a group is read from the disk store when
 * the copy there matches the index CRC, and fetched from the server (and then kept on disk) when not.
 * Without a store (no disk cache) every group comes from the server and stays in memory.
 */
public class CacheArchive extends Archive {
	final DiskStore store;
	final RemoteRequests remote;
	final LocalRequests local;
	final int id;
	/** Fetch every group in the background once the index is in, so the progress reaches 100. */
	final boolean preload;
	/** The server may not have this archive: an index it does not have (404) is an empty one. */
	final boolean optional;
	/** Keep the groups that preload fetches in memory, too. */
	final boolean keep;

	Request indexRequest;
	/** By slot: the fetch on its way, whether the group is on disk or in memory, whether a read asked for it. */
	Request[] pending;
	boolean[] available;
	boolean[] wanted;

	CacheArchive(DiskStore store, RemoteRequests remote, LocalRequests local, int id, boolean releasePacked, boolean releaseFiles, boolean preload, boolean optional, boolean keep) {
		super(releasePacked, releaseFiles);
		this.store = store;
		this.remote = remote;
		this.local = local;
		this.id = id;
		this.preload = preload;
		this.optional = optional;
		this.keep = keep;
		// Asks for the index at once; poll asks again once this request is used up without data.
		indexRequest = remote.fetch(id, -1, 0, null);
	}

	@Override
	void poll() {
		if (groupIds == null) {
			if (indexRequest == null) {
				indexRequest = remote.fetch(id, -1, 0, null);
			}
			if (!indexRequest.done) {
				return;
			}
			Request request = indexRequest;
			// Cleared before decoding, so a failed attempt leads to a fresh fetch on the next
			// poll.
			indexRequest = null;
			if (request.data != null) {
				decodeIndex(request.data);
			} else if (optional && request.statusCode * 1275385291 == 404) {
				// Four zero bytes decode as a group count of 0, an empty index.
				decodeIndex(new byte[4]);
			} else {
				// the next call asks again
				return;
			}
			pending = new Request[groupIds.length];
			available = new boolean[groupIds.length];
			wanted = new boolean[groupIds.length];
		}
		for (int slot = 0; slot < groupIds.length; slot++) {
			Request request = pending[slot];
			if (request != null && request.done) {
				pending[slot] = null;
				arrived(slot, request);
			}
			// Preload fetches every slot not yet available, one request per slot at a time.
			if (preload && !available[slot] && pending[slot] == null) {
				pending[slot] = fetch(slot);
			}
		}
	}

	void arrived(int slot, Request request) {
		if (request.data == null) {
			// Not on disk, or not as the index has it: the server's copy. A failed fetch from the
			// server is asked for again by the next preload pass or read.
			if (request.url == null) {
				pending[slot] = remote.fetch(id, groupIds[slot], crcs[slot], store);
			}
			return;
		}
		available[slot] = true;
		// Kept in memory only when a read asked, keep is set, or there is no disk to read it back
		// from.
		if (wanted[slot] || keep || store == null) {
			packed[slot] = request.data;
		}
	}

	Request fetch(int slot) {
		if (store != null) {
			return local.load(store, groupIds[slot], crcs[slot]);
		}
		return remote.fetch(id, groupIds[slot], crcs[slot], null);
	}

	@Override
	void request(int slot) {
		wanted[slot] = true;
		// A fetch on its way is not doubled; wanted makes its data stay once it arrives.
		if (pending[slot] == null) {
			pending[slot] = fetch(slot);
		}
	}

	/** The share of groups on disk or in memory, 0 before the index. */
	synchronized int getProgressPercent(int guard) {
		poll();
		if (groupIds == null) {
			return 0;
		}
		int count = 0;
		for (boolean on : available) {
			if (on) {
				count++;
			}
		}
		return percent(count, groupIds.length);
	}
}
