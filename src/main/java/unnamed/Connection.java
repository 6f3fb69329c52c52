package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.Socket;

/**
 * The client's connection to the game server (client.connection): a socket, on which it first tells
 * the server the seed of its cipher (a long, big-endian), then sends packets.
 */
public class Connection {
	final Socket socket;
	final OutputStream out;
	/** Offsets the opcodes of the packets sent (PacketFactory.create). */
	final PacketCipher cipher;

	Connection(Socket socket, long seed) throws IOException {
		this.socket = socket;
		out = socket.getOutputStream();
		cipher = new PacketCipher(seed);
		// Goes out before any packet; DataOutputStream writes these 8 bytes high byte first.
		new DataOutputStream(out).writeLong(seed);
		out.flush();
	}

	/** Connects to the game server at address (host:port), the cipher seeded from the secure random source. */
	static Connection open(String address) {
		// lastIndexOf, so only the text after the final colon is the port.
		int colon = address.lastIndexOf(':');
		SecureRandomService source = new SecureRandomService();
		try {
			long seed = source.getRandomChecked(0).nextLong();
			return new Connection(new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), seed);
		} catch (IOException e) {
			// Rethrown unchecked, so callers need no throws clause.
			throw new UncheckedIOException(e);
		} finally {
			// Runs on success and on failure alike.
			source.releaseExecutor(0);
		}
	}

	/** Sends what packet holds: its opcode and the fields written so far. */
	void send(OutgoingPacket packet, int guard) {
		try {
			// Only the bytes written so far go out, not the whole buffer.
			out.write(packet.buffer.data, 0, packet.buffer.offset * -1189653721);
			out.flush();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
