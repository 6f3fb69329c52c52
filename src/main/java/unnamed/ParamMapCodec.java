package unnamed;

public class ParamMapCodec {
	/**
	 * Reads parameters into map (a new one when null) and returns it. The format is this project's
	 * own: a count (unsigned byte), then per parameter 1 for text or 0 for a number (a byte), its key
	 * (an int) and its value (a string or an int). A key read again replaces its value.
	 */
	static ParamMap decode(ByteReader reader, ParamMap map, int guard) {
		int count = reader.readUnsignedByte(0);
		if (map == null) {
			// The map is sized for count only when it is made here; a map passed in keeps its own
			// size.
			map = new ParamMap(TableMath.tableCapacity(count, (byte) 0));
		}
		for (int i = 0; i < count; i++) {
			// Any byte other than 1, not only 0, reads as a number.
			boolean text = reader.readUnsignedByte(0) == 1;
			int key = reader.readInt(0);
			Entity value = text ? new StringWrapper(reader.readString((short) 0)) : new IntWrapper(reader.readInt(0));
			// The old node is unlinked first so there is one node per key and a repeated key
			// replaces rather than adds.
			Entity old = map.get(key);
			if (old != null) {
				old.unlink();
			}
			map.put(value, key);
		}
		return map;
	}
}
