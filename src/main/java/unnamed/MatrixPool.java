package unnamed;

import java.util.concurrent.ConcurrentLinkedDeque;

public class MatrixPool {
	/** The matrices given back. */
	static final ConcurrentLinkedDeque<Matrix4> free = new ConcurrentLinkedDeque<>();

	/** An identity matrix, given back with release once used. */
	static Matrix4 take(int guard) {
		// A released matrix is reused when there is one; identity() then clears whatever its last
		// user left.
		Matrix4 matrix = free.poll();
		if (matrix == null) {
			matrix = new Matrix4();
		}
		matrix.identity();
		return matrix;
	}
}
