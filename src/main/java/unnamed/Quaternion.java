package unnamed;

/** A rotation as a unit quaternion. It is taken from QuaternionPool. */
public class Quaternion {
	float x;
	float y;
	float z;
	/**
	 * A w of 1 with x, y and z at 0 is the identity, no rotation.
	 */
	float w = 1.0F;

	/** Makes this the rotation by angle (radians) about the unit axis (ax, ay, az). */
	void setAxisAngle(float ax, float ay, float az, float angle, int guard) {
		// The angle is halved: a turn of pi about z gives (0, 0, 1, 0).
		float sine = (float) Math.sin(angle / 2);
		x = ax * sine;
		y = ay * sine;
		z = az * sine;
		w = (float) Math.cos(angle / 2);
	}

	/** this = this * other: other turns first. */
	void multiply(Quaternion other, byte guard) {
		// This is the Hamilton product. All four results go to locals first because each one reads
		// the old x, y, z and w.
		float nx = w * other.x + x * other.w + y * other.z - z * other.y;
		float ny = w * other.y - x * other.z + y * other.w + z * other.x;
		float nz = w * other.z + x * other.y - y * other.x + z * other.w;
		float nw = w * other.w - x * other.x - y * other.y - z * other.z;
		x = nx;
		y = ny;
		z = nz;
		w = nw;
	}

	/** Gives it back to the pool. */
	void release(int guard) {
		QuaternionPool.free.push(this);
	}
}
