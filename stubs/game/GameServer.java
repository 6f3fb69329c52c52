package game;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HexFormat;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.ClientPacketType;
import unnamed.PacketCipher;

/**
 * Stand-in for the game server that the client sends its packets to (unnamed.Connection). It accepts
 * connections on localhost; from each it reads the seed of the client's cipher (a long), then the
 * packets: an opcode, less the cipher's next offset, names the packet's type (unnamed.ClientPacketType),
 * whose size of body follows. It prints each packet, its type and its bytes in hex, and keeps them in
 * received; it answers nothing. An opcode that names no type ends the connection.
 * <p>
 * Start it with {@code java -cp target/classes game.GameServer}; the port is the setting
 * {@code game.port} (8871 by default).
 */
public final class GameServer {
	final ServerSocket server;
	/** The packets received, oldest first: each its type and its body. */
	public final BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();

	GameServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	void accept() {
		try {
			while (true) {
				Socket socket = server.accept();
				Thread reader = new Thread(() -> read(socket), "game connection");
				reader.setDaemon(true);
				reader.start();
			}
		} catch (IOException e) {
			// stopped
		}
	}

	void read(Socket socket) {
		try (socket) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			PacketCipher cipher = new PacketCipher(in.readLong());
			ClientPacketType[] types = ClientPacketType.values();
			int code;
			while ((code = in.read()) != -1) {
				int opcode = code - cipher.next() & 0xff;
				if (opcode >= types.length) {
					System.out.println("unknown opcode " + opcode + ": connection closed");
					return;
				}
				byte[] body = new byte[types[opcode].size];
				in.readFully(body);
				System.out.println(types[opcode] + " " + HexFormat.of().formatHex(body));
				received.add(new Object[] { types[opcode], body });
			}
		} catch (EOFException e) {
			System.out.println("connection ended within a packet");
		} catch (IOException e) {
			System.out.println("connection failed: " + e);
		}
	}

	/** Accepts connections on port (0 for a free one), on a thread of its own. */
	public static GameServer start(int port) throws IOException {
		GameServer server = new GameServer(port);
		Thread accept = new Thread(server::accept, "game server");
		accept.setDaemon(true);
		accept.start();
		return server;
	}

	public int port() {
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
	}

	public static void main(String[] args) throws IOException {
		GameServer server = new GameServer(Integer.getInteger("game.port", 8871));
		System.out.println("game server on localhost:" + server.port());
		server.accept();
	}
}
