package update;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the update server that the client fetches its cache archives from (RemoteRequests).
 * It builds a cache from a short description (cache.txt beside this file, one file a line) in the
 * client's formats (see unnamed.Archive) and serves archive a's index at /a/index and its group g's
 * container at /a/g, on localhost; anything else is 404. A file's content is the line's text, or
 * for binary data "0x" and the bytes in hex (spaces between them are left out); a line with only an
 * archive's id makes that archive, with no groups.
 * <p>
 * Start it with {@code java -cp target/classes update.UpdateServer}; the port is the setting
 * {@code update.port} (8870 by default), the description {@code update.cache}.
 */
public final class UpdateServer {
	final HttpServer server;
	/** Each path served and its body. */
	final Map<String, byte[]> bodies = new HashMap<>();

	UpdateServer(int port, Path description) throws IOException {
		// archive -> group -> file -> { group name, file name, content }
		Map<Integer, TreeMap<Integer, TreeMap<Integer, String[]>>> cache = new TreeMap<>();
		for (String line : Files.readAllLines(description, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] fields = line.split(" ", 6);
			TreeMap<Integer, TreeMap<Integer, String[]>> archive = cache.computeIfAbsent(Integer.parseInt(fields[0]), a -> new TreeMap<>());
			if (fields.length > 1) {
				archive.computeIfAbsent(Integer.parseInt(fields[1]), g -> new TreeMap<>())
						.put(Integer.parseInt(fields[2]), new String[] { name(fields[3]), name(fields[4]), fields.length > 5 ? fields[5] : "" });
			}
		}
		for (Map.Entry<Integer, TreeMap<Integer, TreeMap<Integer, String[]>>> archive : cache.entrySet()) {
			ByteArrayOutputStream index = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(index);
			out.writeInt(archive.getValue().size());
			for (Map.Entry<Integer, TreeMap<Integer, String[]>> group : archive.getValue().entrySet()) {
				ByteArrayOutputStream container = new ByteArrayOutputStream();
				DataOutputStream files = new DataOutputStream(container);
				for (String[] file : group.getValue().values()) {
					byte[] content = content(file[2]);
					files.writeInt(content.length);
					files.write(content);
				}
				byte[] packed = container.toByteArray();
				bodies.put("/" + archive.getKey() + "/" + group.getKey(), packed);
				CRC32 crc = new CRC32();
				crc.update(packed);
				out.writeInt(group.getKey());
				writeName(out, group.getValue().firstEntry().getValue()[0]);
				out.writeInt((int) crc.getValue());
				out.writeInt(group.getValue().size());
				for (Map.Entry<Integer, String[]> file : group.getValue().entrySet()) {
					out.writeInt(file.getKey());
					writeName(out, file.getValue()[1]);
				}
			}
			bodies.put("/" + archive.getKey() + "/index", index.toByteArray());
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	/** "-" in the description is no name. */
	static String name(String field) {
		return field.equals("-") ? "" : field;
	}

	static byte[] content(String field) {
		if (!field.startsWith("0x")) {
			return field.getBytes(StandardCharsets.UTF_8);
		}
		String hex = field.substring(2).replace(" ", "");
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	static void writeName(DataOutputStream out, String name) throws IOException {
		byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
		out.writeShort(bytes.length);
		out.write(bytes);
	}

	void serve(HttpExchange exchange) throws IOException {
		byte[] body = bodies.get(exchange.getRequestURI().getPath());
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/** Serves the cache described in description on port (0 for a free one). */
	public static UpdateServer start(int port, Path description) throws IOException {
		return new UpdateServer(port, description);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		UpdateServer server = start(Integer.getInteger("update.port", 8870), Path.of(System.getProperty("update.cache", "stubs/update/cache.txt")));
		System.out.println("update server on http://localhost:" + server.port() + "/");
	}
}
