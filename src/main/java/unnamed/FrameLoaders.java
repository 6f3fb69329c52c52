package unnamed;

public class FrameLoaders {
	/**
	 * Starts loading frame set id (group id >> 16, file id & 0xffff of frames) once it and the skeleton
	 * it names (group skeleton, file 0 of skeletons; file skeleton of group 0 when reversed) are at hand;
	 * null until then, or when frames has no such file.
	 */
	static FrameSetLoader load(Archive frames, Archive skeletons, int id, boolean reversed, int guard) {
		// Id 0x00030005 gives group 3, file 5. The mask keeps a negative id's group within 0 to
		// 65535.
		int group = id >> 16 & 0xffff;
		int file = id & 0xffff;
		if (!frames.isLoaded(group, file, 0)) {
			return null;
		}
		ByteReader reader = new ByteReader(frames.readRaw(group, file, 0));
		// Skips one header byte; the skeleton id follows.
		reader.readByte(0);
		int skeleton = reader.readShort(0);
		if (!(reversed ? skeletons.isLoaded(0, skeleton, 0) : skeletons.isLoaded(skeleton, 0, 0))) {
			return null;
		}
		return new FrameSetLoader(frames, skeletons, id, reversed);
	}
}
