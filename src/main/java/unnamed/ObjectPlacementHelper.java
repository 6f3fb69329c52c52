package unnamed;

public class ObjectPlacementHelper {
	/** Bit range id, read once and then kept; a range with no file is kept undecoded (bit 0 of variable 0). */
	static ObjectFootprint getFootprint(int id, byte guard) {
		ObjectFootprint footprint = (ObjectFootprint) ObjectFootprint.cache.get(id);
		if (footprint == null) {
			byte[] data = ObjectFootprint.configArchive.readRaw(21, id, 0);
			footprint = new ObjectFootprint();
			if (data != null) {
				footprint.decode(new ByteReader(data));
			}
			ObjectFootprint.cache.put(footprint, id);
		}
		return footprint;
	}
}
