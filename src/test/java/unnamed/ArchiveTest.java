/*
 * Tests CacheArchive as ArchiveLoader opens it: groups fetched from the update server through
 * RemoteRequests, stored in and read back from the disk cache through LocalRequests, the fall back
 * to the server when the disk copy is damaged, unreadable or absent, and the empty archive an
 * optional index gets when the server lacks it. Each test starts a server and a fresh
 * LocalRequests queue over a new temporary cache folder and shuts both queues down after. The
 * static helpers serve other tests that need loaded archives.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import update.UpdateServer;

class ArchiveTest {
	/**
	 * The binary and additional archive ids in the form ArchiveLoader.open takes them.
	 */
	static final int BINARY = ArchiveIndex.BINARY.id * -934304413;
	static final int ADDITIONAL = ArchiveIndex.ADDITIONAL.id * -934304413;

	@TempDir
	Path folder;
	UpdateServer server;

	@BeforeEach
	void start() throws Exception {
		server = serve();
		LocalRequests.queue = new LocalRequests();
		CacheFiles.open(folder.toFile());
	}

	@AfterEach
	void stop() {
		stop(server);
		LocalRequests.queue.shutdown((byte) 0);
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls every 5 ms and fails after 10 seconds, so a request that never completes fails the
		// test instead of hanging it.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(5);
		}
	}

	static String text(byte[] bytes) {
		// A missing file stays null so the assertions can check it with assertNull.
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	/** Starts the update server stand-in and points the remote requests at it. */
	static UpdateServer serve() throws Exception {
		// Port 0 lets the server take a free port; server.port() reports which one, and the remote
		// queue is pointed at it.
		UpdateServer server = UpdateServer.start(0, Path.of("stubs/update/cache.txt"));
		RemoteRequests.queue = new RemoteRequests("http://localhost:" + server.port() + "/");
		return server;
	}

	static void stop(UpdateServer server) {
		server.stop();
		// The remote queue is shut down with its server, so the next serve starts with a new
		// queue.
		RemoteRequests.queue.shutdown((byte) 0);
	}

	/** The archive of index, with all its groups in. */
	static CacheArchive loaded(ArchiveIndex index) throws InterruptedException {
		return loaded(ArchiveLoader.open(index.id * -934304413, false, false, true, false, (byte) 12));
	}

	static CacheArchive loaded(CacheArchive archive) throws InterruptedException {
		// Both conditions must hold, full progress and then every group in, before the tests read
		// files.
		await(() -> archive.getProgressPercent(-1277775407) == 100);
		await(() -> archive.isFullyLoaded((byte) 79));
		return archive;
	}

	@Test
	void anArchiveComesFromTheUpdateServerAndASecondStartReadsItFromTheDiskCache() throws Exception {
		CacheArchive archive = ArchiveLoader.open(BINARY, false, true, true, false, (byte) 12);
		// open returns at once with progress 0, and the fetching goes on in the request queues.
		assertEquals(0, archive.getProgressPercent(-1277775407));
		loaded(archive);
		assertTrue(archive.isIndexReady(1409485971));
		assertEquals(100, archive.getLoadedPercent(2035582178));
		assertEquals(4, archive.getGroupCount((short) 391));
		assertEquals(3, archive.getFileCount(0, -468678363));
		assertEquals("first note", text(archive.readRaw(0, 0, (byte) 12)));
		assertEquals("first note", text(archive.readRaw(0, 0, (byte) 12)), "a released file is unpacked again");
		assertEquals("the second note", text(archive.getFileByName("notes", "second", 1238979761)));
		assertEquals("group five", text(archive.getGroupFile(5, 1114866929)));
		assertEquals(0, archive.getGroupId("notes", (byte) 104));
		assertTrue(archive.containsFile("notes", "", (byte) -24));
		assertTrue(archive.isFileReady("notes", "second", 1609152341));
		assertTrue(archive.isGroupReady("notes", 665768964));
		assertEquals(100, archive.getGroupPercent("notes", 1107500893));
		assertTrue(archive.isLoaded(5, 0, 1444059723));

		assertNull(archive.readRaw(1, 0, (byte) 12), "no group 1");
		assertNull(archive.readRaw(0, 1, (byte) 12), "no file 1 in group 0");
		assertNull(archive.getGroupFile(9, 1114866929));
		assertEquals(-1, archive.getGroupId("nothing", (byte) 104));
		assertNull(archive.getFileByName("notes", "third", 1238979761));
		assertFalse(archive.containsFile("nothing", "", (byte) -24));
		assertFalse(archive.isFileReady("notes", "third", 1609152341));
		assertFalse(archive.isGroupReady("nothing", 665768964));

		// the second start: the index from the server, then the groups with the server gone
		CacheFiles.open(folder.toFile());
		CacheArchive again = ArchiveLoader.open(BINARY, false, true, true, false, (byte) 12);
		await(() -> again.isIndexReady(1409485971));
		server.stop();
		loaded(again);
		assertEquals("the second note", text(again.readRaw(0, 2, (byte) 12)));
	}

	@Test
	void groupsTheDiskCacheCannotGiveComeFromTheServer() throws Exception {
		CacheArchive first = loaded(ArchiveLoader.open(BINARY, false, true, true, false, (byte) 12));
		// Reads group 0 straight from the disk files, checked against its crc, to show the first
		// run stored it.
		DiskStore store = new DiskStore(BINARY, CacheFiles.dataFile, IndexFiles.indexFiles[BINARY], 1000000);
		Request check = LocalRequests.queue.load(store, 0, first.crcs[0]);
		await(() -> check.done);
		assertTrue(check.data != null, "kept on disk");

		// a damaged copy: a changed byte in group 0's first file
		IndexFiles.indexFiles[BINARY].seek(0);
		CacheFiles.dataFile.seek(IndexFiles.indexFiles[BINARY].readLong() + 4);
		CacheFiles.dataFile.write('F');
		CacheArchive again = loaded(ArchiveLoader.open(BINARY, false, true, true, false, (byte) 12));
		assertEquals("first note", text(again.readRaw(0, 0, (byte) 12)));

		// a disk cache that fails to read
		CacheFiles.dataFile.close();
		CacheArchive unread = loaded(ArchiveLoader.open(BINARY, false, true, true, false, (byte) 12));
		assertEquals("group five", text(unread.readRaw(5, 0, (byte) 12)));

		// no disk cache: the server alone; files released with their group are fetched again
		CacheFiles.dataFile = null;
		// After the first read releases group 0, the next read returns null while the group is
		// fetched again, and await waits until it is back.
		CacheArchive remote = loaded(ArchiveLoader.open(BINARY, true, true, true, false, (byte) 12));
		assertEquals("first note", text(remote.readRaw(0, 0, (byte) 12)));
		assertNull(remote.readRaw(0, 0, (byte) 12), "on its way again");
		await(() -> remote.readRaw(0, 0, (byte) 12) != null);
	}

	@Test
	void theWorldMapStageShowsItsSettingsGroupsPercentageUntilTheGroupIsReady() throws Exception {
		// an archive that tells the stage its settings group is not ready, even once the group is in
		ClientScreens.worldMapArchive = new CacheArchive(null, RemoteRequests.queue, LocalRequests.queue, ArchiveIndex.WORLD_MAP.id * -934304413, false, false, true, false, true) {
			@Override
			synchronized boolean isGroupReady(String name, int guard) {
				return false;
			}
		};
		client.loadingStage = ByteDecoder.LOAD_WORLD_MAP;
		await(() -> {
			Npc.runLoadingStage((byte) 14);
			return LoadingScreen.text.equals(LoadingText.loadingWorldMap + "100%");
		});
	}

	@Test
	void anArchiveTheServerLacksIsEmptyOnlyWhenOptional() throws Exception {
		// Both open the additional index, which the server lacks: the optional archive ends loaded
		// and empty, while the required one never gets its index or any progress.
		CacheArchive required = ArchiveLoader.open(ADDITIONAL, false, true, true, false, (byte) 12);
		CacheArchive optional = new CacheArchive(null, RemoteRequests.queue, LocalRequests.queue, ADDITIONAL, false, true, true, true, true);
		loaded(optional);
		assertEquals(0, optional.getGroupCount((short) 391));
		assertNull(optional.readRaw(0, 0, (byte) 12));
		assertFalse(required.isIndexReady(1409485971), "answered 404 before the optional one");
		assertEquals(0, required.getProgressPercent(-1277775407));
		assertFalse(required.isFullyLoaded((byte) 79));
	}
}
