package unnamed;

public class PacketFactory {
	/** A packet of type with room for its body, its opcode offset by cipher's next offset written first. */
	static OutgoingPacket create(ClientPacketType type, PacketCipher cipher, int guard) {
		// One byte for the opcode, then the body's fixed size.
		ByteStream buffer = new ByteStream(new byte[1 + type.size]);
		// Each packet takes one offset, so packets must be created in the order they are sent or
		// the server's copy falls out of step.
		buffer.writeByte(type.opcode + cipher.next());
		return new OutgoingPacket(buffer);
	}
}
