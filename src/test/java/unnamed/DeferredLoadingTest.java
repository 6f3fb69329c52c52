/*
 * With deferred loading switched on, the client, started against a local update server, should go
 * straight from game states 0 and 5 to 10. It should stop at the title-screen stage with the three
 * title images loaded, leave the config archive unopened, and draw the background colour.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import update.UpdateServer;

class DeferredLoadingTest {
	@Test
	void deferredTheTitleScreenComesRightAfterTheTitleSprites(@TempDir Path folder) throws Exception {
		// The property has to be set before LoadingTest.start calls client.main. It stays set for
		// the rest of the JVM.
		System.setProperty("client.deferredLoading", "true");
		UpdateServer server = UpdateServer.start(0, LoadingTest.CACHE);
		LoadingTest.start(server.port(), folder);
		assertEquals(List.of(0, 5), LoadingTest.seen(() -> ClientState.gameState, () -> ClientState.gameState == 10));
		// A short pause lets the stage and the loading text settle after state 10 is first seen.
		Thread.sleep(100);
		assertSame(ByteDecoder.TITLE_SCREEN, client.loadingStage);
		assertEquals(LoadingText.titleAssetsReady, LoadingScreen.text);
		assertEquals(3, TitleAssets.images.size());
		assertNull(ConfigRefs.configArchive, "the game archives are not opened");
		ArchiveTest.await(() -> client.buffer.pixels[0] == 0x203040);
		server.stop();
	}
}
