package unnamed;

public class ByteArrayUtils {
	/** Gives a buffer from ByteBufferPool.acquire back to the pool. */
	static void release(byte[] buffer, int guard) {
		// Locks the same deque as acquire, so an add and a remove cannot interleave.
		synchronized (ByteBufferPool.free) {
			ByteBufferPool.free.add(buffer);
		}
	}
}
