package unnamed;

import java.util.concurrent.ConcurrentLinkedDeque;

public class QuaternionPool {
	/** The quaternions given back. */
	static final ConcurrentLinkedDeque<Quaternion> free = new ConcurrentLinkedDeque<>();

	/** The identity rotation, given back with release once used. */
	static Quaternion take(int guard) {
		// Any thread can take or give back. poll gives null when the pool is empty, and then a new
		// one is made.
		Quaternion quaternion = free.poll();
		if (quaternion == null) {
			quaternion = new Quaternion();
		}
		// The values are reset because a quaternion given back keeps its last rotation.
		quaternion.x = 0.0F;
		quaternion.y = 0.0F;
		quaternion.z = 0.0F;
		quaternion.w = 1.0F;
		return quaternion;
	}
}
