package unnamed;

/**
 * A curve of a frame set (FrameSetLoader): values at key times, straight between them and level before
 * the first and after the last. In this project's format, the same for every frame set version: the
 * key count (an unsigned short), then per key its time (an unsigned short) and its value (a float, as
 * its int bits).
 */
public class BitUtils {
	int[] times = new int[0];
	float[] values = new float[0];

	/** The id that TileUtils.computeTag packed into tag. */
	static int idFromTag(long tag) {
		// The id sits above the low 17 bits; >>> keeps the sign bit from spreading into it.
		return (int) (tag >>> 17);
	}

	void decode(ByteReader reader, int version, byte guard) {
		int count = reader.readUnsignedShort(0);
		times = new int[count];
		values = new float[count];
		for (int key = 0; key < count; key++) {
			times[key] = reader.readUnsignedShort(0);
			values[key] = Float.intBitsToFloat(reader.readInt(0));
		}
	}

	/** The value at time; 0 for a curve without keys. */
	float valueAt(int time, int guard) {
		if (times.length == 0) {
			return 0.0F;
		}
		if (time <= times[0]) {
			return values[0];
		}
		// A time equal to a key gives that key's value exactly, through along 0 on the next pass.
		for (int key = 1; key < times.length; key++) {
			if (time < times[key]) {
				// Keys (10, 2) and (20, 6) at time 15 give along 0.5 and value 4.
				float along = (float) (time - times[key - 1]) / (times[key] - times[key - 1]);
				return values[key - 1] + (values[key] - values[key - 1]) * along;
			}
		}
		return values[times.length - 1];
	}
}
