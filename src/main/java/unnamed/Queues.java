package unnamed;

import java.util.ArrayList;

/** What RequestLoader.buildScene builds the scene's passes from, and the passes. */
public class Queues {
	/** The entries of the last build with a source and a target. */
	static final ArrayList<Entry> active = new ArrayList<>();
	/** The passes, in the order they run. */
	static final ArrayList<Object> passes = new ArrayList<>();
	/** The entries that age out over builds without a script, and those kept from the last such build. */
	static final ArrayList<Entry> tracked = new ArrayList<>();
	static final ArrayList<Entry> retained = new ArrayList<>();
	/** The files of the CacheFiles pass. */
	static Object primaryFile;
	static Object secondaryFile;
	static Object extraFile;
	/** read * 718952785, * 523328439, * -1829845027 and * -2011211629. */
	static int chunkDepth;
	/**
	 * These four are stored multiplied, so read each one only through its multiplier above or the
	 * value comes out wrong.
	 */
	static int groupPriority;
	static int filterMask;
	static int listenerPriority;
	/** What waits to be taken in, and the entries waiting on a request (TextCodec.hasPendingEntry). */
	static final ArrayList<Object> pendingQueue = new ArrayList<>();
	/**
	 * An entry stays in entryQueue while it waits on a request.
	 */
	static final ArrayList<Entry> entryQueue = new ArrayList<>();
}
