package unnamed;

/** A packet being built: its enciphered opcode, then the fields written into buffer. */
public class OutgoingPacket {
	/**
	 * When this is made, buffer already holds the enciphered opcode.
	 */
	final ByteStream buffer;

	OutgoingPacket(ByteStream buffer) {
		this.buffer = buffer;
	}
}
