/*
 * Gets a free port by opening and closing a ServerSocket, then starts the client against it while
 * nothing is listening. It checks that ticks keep running, the stage waits on the media archives,
 * and the loading bar is drawn. Next a cache list without the line "0" is served on the same port,
 * and the stage must stay put at 47 percent. Finally the full cache is served on the same port and
 * the archives-ready text must appear.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import update.UpdateServer;

class LoadingWaitTest {
	@Test
	void theLoaderWaitsForAStandInNotRunningAndRetriesAnArchiveNotFullyThere(@TempDir Path folder) throws Exception {
		int port;
		// The socket closes immediately, so nothing listens on the port until an UpdateServer is
		// started on it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		LoadingTest.start(port, folder.resolve("cache"));
		ArchiveTest.await(() -> ClientTest.ticks() >= 10); // the ticks go on
		assertSame(ByteDecoder.AWAIT_MEDIA_ARCHIVES, client.loadingStage);
		assertEquals(LoadingText.archivesRequested, LoadingScreen.text);
		// The sampled pixel is at row 503 / 2 - 18 = 233 and column 765 / 2 - 152 = 230, index 233
		// * 765 + 230. The mask drops the top byte before comparing.
		assertEquals(0xc0c0c0, client.buffer.pixels[(503 / 2 - 18) * 765 + 765 / 2 - 152] & 0xffffff, "the bar's frame, each tick");

		// without the sound effects archive, the others make 47 of 100
		Path partial = folder.resolve("partial.txt");
		Files.write(partial, Files.readAllLines(LoadingTest.CACHE).stream().filter(line -> !line.equals("0")).toList());
		UpdateServer server = UpdateServer.start(port, partial);
		ArchiveTest.await(() -> LoadingScreen.text.equals(LoadingText.checkingArchives + "47%"));
		Thread.sleep(100); // the stage asks again each tick
		assertSame(ByteDecoder.AWAIT_MEDIA_ARCHIVES, client.loadingStage);
		server.stop();
		// The partial server must stop first because the full one reuses the same port.
		server = UpdateServer.start(port, LoadingTest.CACHE);
		ArchiveTest.await(() -> LoadingScreen.text.equals(LoadingText.archivesReady));
		server.stop();
	}
}
