package unnamed;

/**
 * The bones a frame set animates (FrameSetLoader). In this project's format: the bone count and the
 * count of secondary channels (unsigned shorts).
 */
public class Skeleton {
	/** The skeleton's bones. */
	static class Bones {
		final int count;

		Bones(int count) {
			this.count = count;
		}

		int getBoneCount(int guard) {
			return count;
		}
	}

	final int id;
	final Bones bones;
	final int secondaryCount;

	Skeleton(int id, byte[] data) {
		this.id = id;
		ByteReader reader = new ByteReader(data);
		// The bone count comes first, then the secondary count; both are unsigned shorts, 0 to
		// 65535.
		bones = new Bones(reader.readUnsignedShort(0));
		secondaryCount = reader.readUnsignedShort(0);
	}

	Bones getBase(byte guard) {
		return bones;
	}

	int getSecondaryCount(int guard) {
		return secondaryCount;
	}
}
