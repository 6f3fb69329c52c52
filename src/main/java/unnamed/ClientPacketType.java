package unnamed;

/**
 * The packets the client sends the game server: a packet is its opcode (its type's place in this list,
 * offset by the connection's PacketCipher) in one byte, then its body of a fixed size, the fields
 * that SecureRandomService.handleClientAction writes.
 */
public enum ClientPacketType {
	/**
	 * Sizes leave out the opcode byte, so BUTTON_CLICK sends 1 + 4 = 5 bytes.
	 */
	BUTTON_CLICK(4),
	TILE_ACTION_1(15), TILE_ACTION_2(15), TILE_ACTION_3(7), TILE_ACTION_4(7), TILE_ACTION_5(7), TILE_ACTION_6(7),
	TILE_ACTION_16(15), TILE_ACTION_17(15), TILE_ACTION_18(7), TILE_ACTION_19(7), TILE_ACTION_20(7),
	TILE_ACTION_21(7), TILE_ACTION_22(7), TILE_ACTION_1001(7), TILE_ACTION_1004(6),
	NPC_ACTION_7(11), NPC_ACTION_8(11), NPC_ACTION_9(3), NPC_ACTION_10(3), NPC_ACTION_11(3), NPC_ACTION_12(3),
	NPC_ACTION_13(3), NPC_EXAMINE(2),
	TARGET_ACTION_14(11), TARGET_ACTION_15(11), TARGET_ACTION_44(3), TARGET_ACTION_45(3), TARGET_ACTION_46(3),
	TARGET_ACTION_47(3), TARGET_ACTION_48(3), TARGET_ACTION_49(3), TARGET_ACTION_50(3), TARGET_ACTION_51(3),
	WIDGET_TARGET_ACTION_58(16), ACTION_1002(2), ACTION_60(1);

	public final int opcode;
	/** The body's bytes. */
	public final int size;

	ClientPacketType(int size) {
		// The opcode is the declaration order, so inserting or reordering constants shifts every
		// later opcode; BUTTON_CLICK is 0.
		this.opcode = ordinal();
		this.size = size;
	}
}
