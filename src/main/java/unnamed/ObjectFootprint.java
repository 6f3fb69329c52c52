package unnamed;

/**
 * A variable's bit range (a varbit): the variable that holds it and its lowest and highest bit. It
 * is file id of group 21 of configArchive, in this project's own format: the variable id (an
 * unsigned short), then the low and the high bit (unsigned bytes). No file names the group; 21 is
 * this project's choice.
 */
public class ObjectFootprint {
	/**
	 * Must be set before ObjectPlacementHelper.getVarbit reads a range.
	 */
	static Archive configArchive;
	/** The ranges read so far, by id. */
	static LruCache cache = new LruCache(64);

	/** read * 2146013601. */
	int variableId;
	/** The low and high bit: read * -1009309479 and * -1715015457. */
	int lowBit;
	int highBit;

	/**
	 * Reads 4 bytes; anything after them in data is left unread.
	 */
	void decode(ByteReader reader) {
		variableId = reader.readUnsignedShort(0) * -1573744031;
		lowBit = reader.readUnsignedByte(0) * 230872937;
		highBit = reader.readUnsignedByte(0) * 1427688223;
	}
}
