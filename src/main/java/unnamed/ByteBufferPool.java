package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Scratch buffers that readers borrow and give back (ByteArrayUtils.release), so a read in chunks
 * does not allocate a buffer each time.
 */
public class ByteBufferPool {
	static final ArrayDeque<byte[]> free = new ArrayDeque<>();

	/** A free buffer of at least size bytes, or a new one of size bytes when none is free. */
	static byte[] acquire(int size, byte guard) {
		synchronized (free) {
			for (Iterator<byte[]> it = free.iterator(); it.hasNext();) {
				byte[] buffer = it.next();
				// First fit, not best: the buffer may be longer than size, so use only size bytes
				// of it.
				if (buffer.length >= size) {
					it.remove();
					return buffer;
				}
			}
		}
		return new byte[size];
	}
}
