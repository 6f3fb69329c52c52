package unnamed;

public class VarbitLookup {
	/** The value of bit range id (see Npc.setPackedBits, which writes one). */
	static int resolve(int id, byte guard) {
		ObjectFootprint footprint = ObjectPlacementHelper.getFootprint(id, (byte) -91);
		int lowBit = footprint.minX * -1009309479;
		int highBit = footprint.maxX * -1715015457;
		return OpcodeTable.values[footprint.baseIndex * 2146013601] >> lowBit & OpcodeTable.masks[highBit - lowBit];
	}
}
