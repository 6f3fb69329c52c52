/*
 * Checks four things: that RemoteRequests fetches bodies and status codes from a local update
 * server, that readBody reads a body of unknown length, that RequestLoader.updateEntities steps
 * animation frames and rotations of components, and that RequestLoader.buildScene fills the pass
 * lists in Queues. The class-wide server is started once in start and stopped once in stop. The
 * entity and entry helpers set the fields these calls read. The tests share static state such as
 * client, Queues, ActorFilter.hidden and ActorState.alternate, and they add to it without clearing
 * it, so later assertions see what earlier steps left behind.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import update.UpdateServer;

class RequestLoaderTest {
	/**
	 * Passed as the last argument to every buildScene call in this class.
	 */
	static final int BUILD = Integer.MAX_VALUE;
	static UpdateServer server;

	@BeforeAll
	static void start(@TempDir Path folder) throws Exception {
		// Loaded into a fresh temporary folder; the server lives for the whole class and is
		// stopped once in stop.
		server = LoadingTest.loaded(folder);
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	@Test
	void theFetchQueueBringsBackEachBodyWithItsStatus() throws Exception {
		// This test starts its own server on port 0 over a fixed cache file, so the port it
		// actually got is read back with port() to build the base URL.
		UpdateServer server = UpdateServer.start(0, Path.of("stubs/update/cache.txt"));
		String base = "http://localhost:" + server.port() + "/";
		RemoteRequests loader = new RemoteRequests(base);
		Request found = loader.enqueue(new URL(base + "3/5"), (byte) 0);
		Request missing = loader.enqueue(new URL(base + "3/9"), (byte) 0);
		// Only the second request is awaited, so the assertions on found assume the queue finishes
		// requests in the order they were enqueued.
		ArchiveTest.await(() -> missing.done);
		assertEquals(200, found.statusCode * 1275385291);
		// The body text starts at offset 4; the first four bytes of data are not part of it.
		assertEquals("group five", new String(found.data, 4, found.data.length - 4, StandardCharsets.UTF_8));
		assertEquals(404, missing.statusCode * 1275385291);
		assertNull(missing.data);
		loader.shutdown((byte) 0);
		// The thread must already have ended when shutdown returns, not merely have been told to
		// stop.
		assertFalse(loader.thread.isAlive());
		server.stop();
	}

	@Test
	void aBodyOfUnknownLengthIsReadInChunks() throws Exception {
		// The only non-zero byte is the last one, so a read that stops short or drops the final
		// chunk fails the array comparison.
		byte[] body = new byte[12001];
		body[12000] = 7;
		// A bare URLConnection with no header fields reports a content length of -1, and it is not
		// an HTTP connection, so readBody gets neither a length nor a status code.
		URLConnection unsized = new URLConnection(new URL("file:/body")) {
			@Override
			public void connect() {
			}

			@Override
			public InputStream getInputStream() {
				return new ByteArrayInputStream(body);
			}
		};
		// The base URL is never contacted here; readBody is called directly on the connection.
		RemoteRequests loader = new RemoteRequests("http://localhost/");
		Request request = new Request(unsized.getURL());
		loader.readBody(unsized, request);
		assertArrayEquals(body, request.data);
		assertEquals(-1, request.statusCode * 1275385291, "no HTTP status");
		loader.shutdown((byte) 0);
	}

	static Entity component(int type, int id, int parentId) {
		Entity entity = new Entity();
		entity.type = type * 140246835;
		entity.id = id * 530612209;
		entity.parentId = parentId * -1994346531;
		return entity;
	}

	static Entity model(int sequenceId, int frame) {
		Entity model = component(6, 9, 7);
		model.sequenceId = sequenceId * 577015097;
		model.frameIndex = frame * 1306967701;
		return model;
	}

	static int frame(Entity entity) {
		return entity.frameIndex * -2040980291;
	}

	/**
	 * Sets how many cycles have passed, then steps the given entities once.
	 */
	static void update(int cycles, Entity... entities) {
		client.elapsedCycles = cycles * -299378745;
		RequestLoader.updateEntities(entities, -1, (byte) 0);
	}

	@Test
	void updateEntitiesStepsTheFrameAndRotationOfAModelInTheGroupAttachedToALayer() {
		// the stand-in's interface group 0: a layer, and a model in it playing sequence 1 (four frames
		// of 2 cycles) and turning by (3, -1) a cycle from (2040, 2)
		Entity layer = component(0, 7, -1);
		NodeLink attached = new NodeLink();
		attached.groupId = 0;
		// Keyed by the layer's id 7, which attaches group 0 beneath the layer so that updating the
		// layer reaches the model.
		client.widgetNodes.put(attached, 7);
		update(5, layer);
		// The model is not passed to update; it is found in the registry, because the layer
		// reaches it only through the attached group.
		Entity model = ObjectRegistry.entities.getEntity(1, 0);
		// Five cycles of two-cycle frames from frame 0 move two frames, leaving one cycle counted
		// toward the next frame.
		assertEquals(2, frame(model));
		assertEquals(1, model.frameCycle * -1863562963);
		// X goes 2040 + 3 * 5 = 2055, which wraps to 7; Y goes 2 - 1 * 5 = -3, which wraps to
		// 2045. Both angles stay within 0 to 2047.
		assertEquals(7, model.rotationX * -164750363);
		assertEquals(2045, model.rotationY * -1423403727);
		assertTrue(RepaintHelper.invalidated.contains(model));
		// Detached so that later updates of layer 7 no longer reach group 0.
		attached.unlink();
	}

	@Test
	void framesLoopBackAndOnlyShownComponentsAnimate() {
		// the stand-in's sequences: 1 and 2 four frames of 2 cycles, stepping back 2 and 9; 3 five
		// counted frames, stepping back 2
		Entity layer = component(0, 7, -1);
		// Starts on frame 3, the last of four; three cycles advance it once, past the end, with
		// one cycle left over.
		Entity looping = model(1, 3);
		update(3, layer, looping);
		assertEquals(2, frame(looping), "past the last frame, loopOffset back");
		Entity tooFar = model(2, 3);
		update(3, layer, tooFar);
		assertEquals(0, frame(tooFar), "stepped back before the first frame");
		Entity counted = model(3, 3);
		update(3, layer, counted);
		assertEquals(4, frame(counted), "counted frames: 3 + 3 past 5, 2 back");

		Entity alternate = model(-1, 0);
		// The alternate sequence is used because sequenceId is -1 and the model is registered in
		// ActorState.alternate.
		alternate.altSequenceId = 1 * 1445440111;
		ActorState.alternate.add(alternate);
		update(3, layer, alternate);
		assertEquals(1, frame(alternate), "the alternate sequence");

		Entity child = model(1, 0);
		layer.children = new Entity[] { child };
		Entity hiddenFlagged = model(1, 0);
		// Flagged and in the hidden set, so this update leaves it on frame 0 while the unflagged
		// child advances.
		hiddenFlagged.flagged = true;
		ActorFilter.hidden.add(hiddenFlagged);
		update(3, layer, hiddenFlagged);
		assertEquals(1, frame(child), "children of a layer");
		assertEquals(0, frame(hiddenFlagged));

		ActorFilter.hidden.add(layer);
		update(3, layer);
		assertEquals(1, frame(child), "a hidden layer's children stay");
		// The hidden layer's child advances again only once the layer becomes ActiveLayer.current.
		ActiveLayer.current = layer;
		update(3, layer);
		assertEquals(2, frame(child), "unless it is the current one");
	}

	static Entry entry(int source, int target) {
		Entry entry = new Entry();
		entry.sourceId = source * 62512725;
		entry.targetId = target * 1176401537;
		entry.owner = new EntryOwner();
		entry.owner.contents = "data";
		return entry;
	}

	@Test
	void buildSceneListsThePassesOfTheActiveEntries() {
		Entry active = entry(1, 2);
		Entry noTarget = entry(1, -1);
		// This priority shows up on the ScriptGroup at pass index 2.
		Queues.groupPriority = 4 * 1504276999;
		// The entry with target -1 stays out of the active and retained lists.
		RequestLoader.buildScene(new ArrayList<>(List.of(active, noTarget)), 10, 20, 300, 400, false, BUILD);
		assertEquals(List.of(active), Queues.active);
		assertEquals(List.of(active), Queues.retained);
		// maxY takes the last of the four bounds, 400.
		assertEquals(400, ViewportSetup.maxY);
		List<Object> passes = Queues.passes;
		assertEquals(4, passes.size());
		assertInstanceOf(SceneMarker.class, passes.get(0));
		assertInstanceOf(CacheFiles.class, passes.get(1));
		assertEquals(4, ((ScriptGroup) passes.get(2)).priority);
		ScriptBlock chunks = (ScriptBlock) passes.get(3);
		assertInstanceOf(ChunkData.class, ((SceneNodeWrapper) chunks.passes.get(0)).chunk);
	}

	@Test
	void trackedEntriesAgeOutOverBuildsWithoutAScript() {
		Entry tracked = entry(1, 2);
		// A reference count of 1 lets the test see it drop to 0 when the entry ages out.
		tracked.owner.refCount = 1 * 1893892545;
		Queues.tracked.add(tracked);
		ArrayList<Entry> list = new ArrayList<>(List.of(entry(1, 2)));

		// First build without a script: the tracked entry is marked stale and is fed to the
		// listener group inside the script block.
		RequestLoader.buildScene(list, 0, 0, 10, 10, false, BUILD);
		assertTrue(tracked.stale);
		ScriptBlock block = (ScriptBlock) Queues.passes.get(2);
		ScriptGroup listeners = (ScriptGroup) block.passes.get(1);
		assertEquals(List.of(tracked), ((ScriptFilter) listeners.input).input.entries);

		// A script is running here (the flag is true), so the stale entry is kept, and maxX covers
		// the 765-wide window instead of the given bound of 10.
		RequestLoader.buildScene(new ArrayList<>(List.of(entry(-1, 2))), 0, 0, 10, 10, true, BUILD);
		assertEquals(List.of(tracked), Queues.tracked, "kept while a script runs");
		assertEquals(765, ViewportSetup.maxX, "the renderer's whole window");

		// The second build without a script removes the stale entry, detaches its owner, and
		// clears the owner's count and contents.
		RequestLoader.buildScene(list, 0, 0, 10, 10, false, BUILD);
		assertTrue(Queues.tracked.isEmpty());
		assertEquals(0, tracked.owner.refCount * -1954247103);
		assertFalse(tracked.owner.attached);
		assertNull(tracked.owner.contents);

		// Cleared first so that an empty result shows these builds added nothing.
		Queues.passes.clear();
		RequestLoader.buildScene(new ArrayList<>(), 0, 0, 10, 10, false, BUILD);
		assertEquals(List.of(), Queues.passes);
		RequestLoader.buildScene(new ArrayList<>(List.of(entry(-1, 2))), 0, 0, 10, 10, false, BUILD);
		assertEquals(List.of(), Queues.passes, "nothing active");
	}
}
