package unnamed;

public class VarbitLookup {
	/** The value of bit range id (see Npc.setPackedBits, which writes one). */
	static int resolve(int id, byte guard) {
		ObjectFootprint varbit = ObjectPlacementHelper.getVarbit(id, (byte) -91);
		int lowBit = varbit.lowBit * -1009309479;
		int highBit = varbit.highBit * -1715015457;
		// Example: lowBit 4 and highBit 6 shift the value right by 4, then mask it with masks[2].
		return OpcodeTable.values[varbit.variableId * 2146013601] >> lowBit & OpcodeTable.masks[highBit - lowBit];
	}
}
