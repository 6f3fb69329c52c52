package unnamed;

/** A 4 by 4 matrix, column by column: the translation is values 12 to 14. It is taken from MatrixPool. */
public class Matrix4 {
	final float[] values = new float[16];

	void identity() {
		for (int index = 0; index < 16; index++) {
			// index % 5 == 0 picks 0, 5, 10 and 15, the diagonal of a column-major 4 by 4.
			values[index] = index % 5 == 0 ? 1.0F : 0.0F;
		}
	}

	/** Makes this the scale by x, y and z. */
	void setScale(float x, float y, float z, byte guard) {
		// Resets first, so no earlier rotation or translation survives, only the scale.
		identity();
		values[0] = x;
		values[5] = y;
		values[10] = z;
	}

	/** Makes this the rotation of the (unit) quaternion. */
	void setRotation(Quaternion q, int guard) {
		identity();
		// These terms hold only for a quaternion of length 1; any other length also scales.
		values[0] = 1 - 2 * (q.y * q.y + q.z * q.z);
		values[1] = 2 * (q.x * q.y + q.z * q.w);
		values[2] = 2 * (q.x * q.z - q.y * q.w);
		values[4] = 2 * (q.x * q.y - q.z * q.w);
		values[5] = 1 - 2 * (q.x * q.x + q.z * q.z);
		values[6] = 2 * (q.y * q.z + q.x * q.w);
		values[8] = 2 * (q.x * q.z + q.y * q.w);
		values[9] = 2 * (q.y * q.z - q.x * q.w);
		values[10] = 1 - 2 * (q.x * q.x + q.y * q.y);
	}

	/** this = this * other: other applies first. */
	void multiply(Matrix4 other, int guard) {
		// The product goes to a new array because values is still read for later sums; writing in
		// place would spoil them.
		float[] product = new float[16];
		for (int column = 0; column < 4; column++) {
			for (int row = 0; row < 4; row++) {
				float sum = 0.0F;
				for (int k = 0; k < 4; k++) {
					sum += values[k * 4 + row] * other.values[column * 4 + k];
				}
				product[column * 4 + row] = sum;
			}
		}
		System.arraycopy(product, 0, values, 0, 16);
	}

	/** Gives it back to the pool. */
	void release(int guard) {
		// take may hand this matrix out again and reset it, so the caller must not use it after
		// this.
		MatrixPool.free.push(this);
	}
}
