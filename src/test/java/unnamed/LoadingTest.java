/*
 * Starts the client once for the whole class, with its disk cache in a temporary folder, against a
 * local update server that serves the cache file. Every distinct loading text is recorded until
 * game state 10. The helpers start, seen and loaded are also used by other test classes to reach
 * that point. One test checks the recorded texts and the static fields the loader filled. The
 * other reads object definitions and encodes text using the archives left loaded.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import update.UpdateServer;

class LoadingTest {
	static final Path CACHE = Path.of("stubs/update/cache.txt");
	static UpdateServer server;
	/** The loading texts shown on the way to the title screen. */
	static List<String> texts;

	/** The client's start, its update server the one on port, its disk cache in folder. */
	static void start(int port, Path folder) {
		// Both properties must be set before client.main, which reads its update address and cache
		// folder from them.
		System.setProperty("client.update", "http://localhost:" + port + "/");
		System.setProperty("client.cache", folder.toString());
		client.main(new String[0]);
	}

	/** The values the client's tick gives, one for each change, until done. */
	static <T> List<T> seen(Supplier<T> value, BooleanSupplier done) throws InterruptedException {
		List<T> seen = new ArrayList<>();
		// The 20-second deadline makes a stalled loader fail the assertion instead of looping
		// forever.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			T now = value.get();
			// A value is added only when it differs from the last one, so repeated polls collapse
			// into one entry. For example, A, A, B, A records A, B, A.
			if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(now)) {
				seen.add(now);
			}
			assertTrue(System.currentTimeMillis() < end, "timed out");
			// The poll runs every millisecond, so a value that changes and changes back within
			// that time can be missed.
			Thread.sleep(1);
		}
		return seen;
	}

	/** The update server stand-in and the client's start, run until the title screen. */
	static UpdateServer loaded(Path folder) throws Exception {
		UpdateServer server = UpdateServer.start(0, CACHE);
		start(server.port(), folder);
		// The texts are kept in a static field for the first test, which filters them.
		texts = seen(() -> LoadingScreen.text, () -> ClientState.gameState == 10);
		return server;
	}

	@BeforeAll
	static void load(@TempDir Path folder) throws Exception {
		// The client runs once for every test in the class, so each test sees the state the whole
		// load left behind.
		server = loaded(folder);
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	@Test
	void fromTheStartTheLoaderWalksEveryStageToTheTitleScreen() throws Exception {
		// Empty texts and percentage progress texts are removed, leaving only stage messages.
		// archivesRequested and archivesReady each appear twice: once before the title assets and
		// once for the game archives.
		texts.removeIf(text -> text.isEmpty() || text.endsWith("%"));
		assertEquals(List.of(LoadingText.archivesRequested, LoadingText.archivesReady, LoadingText.audioReady, LoadingText.fontsReady,
				LoadingText.titleAssetsReady, LoadingText.archivesRequested, LoadingText.archivesReady, LoadingText.sceneReady,
				LoadingText.configsReady, LoadingText.spritesReady, LoadingText.texturesReady, LoadingText.tasksReady,
				LoadingText.huffmanReady, LoadingText.interfacesReady, LoadingText.worldMapReady), texts);
		assertSame(ByteDecoder.TITLE_SCREEN, client.loadingStage);
		assertFalse(client.loadingPending);

		// The map font is the same instance as MapFonts.font, and the world map shares the whole
		// font list (see the last assertion).
		assertEquals(6, client.fonts.size());
		assertSame(client.fonts.get(FontName.MAP), MapFonts.font);
		Object[] spriteSets = { SequenceCache.logoSprite, FrameRefs.frameSprite, SceneSprites.sprites, MarkerRefs.markerSprites,
				HintRefs.hintSprites, CrossRefs.crossSprites, DotRefs.dotSprites, ScrollbarRefs.scrollbarSprites, IconRefs.iconSprites,
				StatusRefs.statusSprites, BadgeRefs.badgeSprites };
		for (Object set : spriteSets) {
			assertNotNull(set);
		}
		assertEquals(7, ItemCounter.count * -862854739);
		// IndexedConfig.count is expected to be 23 after loading.
		assertEquals(23, IndexedConfig.count * -414868437, "the variables' types, group 16");
		assertEquals(3, ConfigEntry.entries.length);
		assertEquals("a", ConfigEntry.entries[0].name);
		// Entry 1 has no file and is left undecoded, so its name stays null. Entry 2 decodes with
		// no name field and gets the default name.
		assertNull(ConfigEntry.entries[1].name, "no file: left undecoded");
		assertEquals(Strings.DEFAULT_NAME, ConfigEntry.entries[2].name);
		assertSame(InterfaceRefs.interfacesArchive, ObjectRegistry.entities.interfaces, "the interfaces the components are read from");
		assertSame(AnimationRefs.animationsArchive, FrameSetStore.frameArchive, "the frame sets Decoration loads");
		assertSame(SkeletonRefs.skeletonsArchive, FrameSetStore.baseArchive);
		assertNotNull(TextureRefs.textureProvider.images[0]);
		assertNotNull(TextCompression.huffman);
		assertSame(client.fonts, WorldMapHolder.worldMap.fonts);

		// the title screen: the background's colour over the window
		ArchiveTest.await(() -> client.buffer.pixels[0] == 0x203040 && client.buffer.pixels[765 * 503 - 1] == 0x203040);
	}

	@Test
	void theArchivesTheLoaderHandsOnGiveDefinitionsAndTheTextCode() {
		NamedDefinition definition = SceneMath.loadObjectDef(0, -1822445603);
		assertEquals("plain", definition.name);
		// The second call returns the same instance, so definitions are cached after the first
		// load.
		assertSame(definition, SceneMath.loadObjectDef(0, -1822445603));
		assertEquals(Strings.DEFAULT_NAME, SceneMath.loadObjectDef(7, -1822445603).name, "finished without data");

		// the stand-in's code is 8 bits a byte: the text's own bytes, the euro sign as 0x80
		ByteStream out = new ByteStream(new byte[1]);
		// The stream starts with a one-byte array and offset 1. Reading data[1] and data[2]
		// afterwards shows the writer made room for both encoded bytes. The return value 2 is the
		// number of bytes written.
		out.offset = 1 * -25498473;
		assertEquals(2, TextCodec.writeCp1252(out, "a\u20ac", (byte) 1));
		assertArrayEquals(new byte[] { 'a', (byte) 0x80 }, new byte[] { out.data[1], out.data[2] });
	}
}
