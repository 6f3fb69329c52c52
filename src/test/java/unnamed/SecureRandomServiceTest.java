/*
 * Drives SecureRandomService.handleClientAction with menu actions and checks the packets that
 * reach a local game server, the click recorded on client, and the calls made for actions that
 * send no packet. It also checks the secure random source's fallback and countMatches. start
 * builds a scene based at (3200, 3100) with an NPC at index 1, a target at index 2 and two empty
 * sub-chunks. It also loads interface group 1, whose entry 0 is a layer with one child here and
 * entry 1 is a button. Packets queue up in game.received across tests, so each test must read
 * every packet it causes, or a later next() reads the wrong one.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import game.GameServer;
import update.UpdateServer;

class SecureRandomServiceTest {
	static GameServer game;
	static UpdateServer update;
	static Npc npc = new Npc();
	static Entity layer;
	static Entity button;

	@BeforeAll
	static void start(@TempDir Path folder) throws Exception {
		game = GameServer.start(0);
		// Set before the loading stage runs, pointing at the port the game server got.
		System.setProperty("client.game", "localhost:" + game.port());
		update = LoadingTest.loaded(folder);

		SceneRoot.current = new SceneChunk();
		SceneRoot.current.baseX = 3200 * 1804047295;
		SceneRoot.current.baseY = 3100 * -994690553;
		SceneRoot.current.npcs = new Npc[] { null, npc };
		// Index 2 holds the only movement state; indexes 0 and 1 are left empty for the empty-slot
		// cases.
		SceneRoot.current.targets = new MovementState[] { null, null, new MovementState() };
		SceneRoot.current.controller = new SceneController();
		SceneRoot.current.subChunks = new SubChunk[2];
		npc.definition = new SceneObjectDefinition();
		npc.definition.id = 42 * 929406895;
		// the stand-in's interface group 1: 0 a layer, given a child here, 1 a button that sets variable 1 to 7
		layer = ObjectRegistry.entities.getEntity(0x10000, 0);
		layer.children = new Entity[] { new Entity() };
		button = ObjectRegistry.entities.getEntity(0x10001, 0);
	}

	@AfterAll
	static void stop() throws Exception {
		game.stop();
		update.stop();
	}

	static void act(int x, int y, int action, int instance, int extra, int chunk) {
		SecureRandomService.handleClientAction(x, y, action, instance, extra, chunk, "", "it", 300, 200, 0);
	}

	/**
	 * The next packet the game server received, which is to be of type: its body read field by field.
	 * A form gives a field's bytes in order by their place in the value (0 the lowest), then how the
	 * lowest was offset: + add, - neg, s sub.
	 */
	static int[] next(ClientPacketType type, String... forms) throws InterruptedException {
		// Waits up to ten seconds; a null packet fails at packet[0].
		Object[] packet = game.received.poll(10, TimeUnit.SECONDS);
		assertEquals(type, packet[0]);
		byte[] body = (byte[]) packet[1];
		int[] values = new int[forms.length];
		int at = 0;
		for (int f = 0; f < forms.length; f++) {
			// The digits of the form give the byte order. For example, "10+" reads the high byte
			// first, then the low byte with 128 taken off.
			for (char place : forms[f].replaceAll("\\D", "").toCharArray()) {
				int b = body[at++];
				if (place == '0') {
					// Only the lowest byte carries an offset. For 3120 (0x0C30) sent as "10+", the
					// second byte arrives as 0xB0; 0xB0 - 128 gives 0x30.
					b = forms[f].endsWith("+") ? b - 128 : forms[f].endsWith("-") ? -b : forms[f].endsWith("s") ? 128 - b : b;
				}
				// Masking to 8 bits undoes both sign extension and a negative result from the
				// offset before the byte is shifted into place.
				values[f] |= (b & 0xff) << 8 * (place - '0');
			}
		}
		// Every byte of the body must belong to a field.
		assertEquals(body.length, at);
		return values;
	}

	static void assertClick(int state, int x, int y) {
		// The first two expected values, 300 and 200, are the fixed position act passes; state and
		// destination come from each test.
		assertArrayEquals(new int[] { 300, 200, state, x, y }, new int[] { client.clickX * -2096381795, client.clickY * -346426953,
				client.clickState * -1502180031, client.destinationX * -1064589619, client.destinationY * 1754051817 });
	}

	@Test
	void theSecureRandomSourceIsReadyAndFallsBackWhenItsTaskFails() throws Exception {
		SecureRandomService service = new SecureRandomService();
		// Seeding runs as a task, so the test waits until it reports ready.
		ArchiveTest.await(() -> service.isReady(0));
		SecureRandom random = service.getRandomChecked(0);
		assertSame(random, service.getRandomChecked(0));
		service.seedFuture = CompletableFuture.failedFuture(new IllegalStateException());
		// After the seeding task has failed, a fresh source is handed out instead of the first
		// one.
		assertNotSame(random, service.getRandomChecked(0));
		service.releaseExecutor(0);
		// A second release of the executor throws.
		assertThrows(RuntimeException.class, () -> service.releaseExecutor(0));
	}

	@Test
	void menuActionsReachTheGameServerAsPacketsOfWhatWasClicked() throws Exception {
		OpcodeTable.values[1] = 0;
		// Key 82 held makes the last field of this packet 1.
		client.keyboard.held[82] = true;
		act(10, 20, 22, 1234, 0, -1);
		// x 10 and y 20 go out offset by the scene base, as 3210 and 3120.
		assertArrayEquals(new int[] { 3120, 1234, 3210, 1 }, next(ClientPacketType.TILE_ACTION_22, "10+", "10", "10", "0+"));
		assertClick(2, 10, 20);
		client.keyboard.held[82] = false;

		act(11, 21, 2011, 1, 0, -1);
		// Instance 1 selects the NPC at index 1.
		assertArrayEquals(new int[] { 1, 0 }, next(ClientPacketType.NPC_ACTION_11, "01", "0-"));
		assertClick(2, 11, 21);
		act(12, 22, 46, 2, 0, -1);
		assertArrayEquals(new int[] { 0, 2 }, next(ClientPacketType.TARGET_ACTION_46, "0", "10"));
		assertClick(2, 12, 22);

		// an item used on a tile, a spell cast on a component's child
		SelectedItemWidget.id = 0x50003 * -1960872081;
		SelectedItemSlot.index = 7 * -770544233;
		SelectedItem.id = 995 * 1815708923;
		act(13, 23, 1, 1234, 0, -1);
		assertArrayEquals(new int[] { 0x50003, 0, 3123, 3213, 7, 1234, 995 },
				next(ClientPacketType.TILE_ACTION_1, "2301", "0s", "01", "01", "10+", "10+", "10"));
		assertClick(2, 13, 23);
		client.selectedSpellWidget = 0x1234 * -1339855645;
		client.selectedSpellChild = 6 * 1931014943;
		SpellSelection.selectedItemId = 0x70008 * 2095827681;
		// For this action y is the component id, 0x10000, and extra is the last field, 99.
		act(0, 0x10000, 58, 0, 99, -1);
		assertArrayEquals(new int[] { 0, 6, 0x10000, 0x1234, 0x70008, 99 },
				next(ClientPacketType.WIDGET_TARGET_ACTION_58, "10+", "10+", "1032", "01+", "0123", "01+"));

		act(14, 24, 1003, 1, 0, -1);
		// Examining sends the NPC's definition id.
		assertArrayEquals(new int[] { 42 }, next(ClientPacketType.NPC_EXAMINE, "01+"));

		// the button sends its id, then toggles its variable, and the variable's change is taken up
		int refreshes = ClientSettings.refreshes;
		// The button at 0x10001 flips variable 1 from 0 to 1, and the settings refresh once.
		act(0, 0x10001, 28, 0, 0, -1);
		assertArrayEquals(new int[] { 0x10001 }, next(ClientPacketType.BUTTON_CLICK, "3210"));
		assertEquals(1, OpcodeTable.values[1]);
		assertEquals(refreshes + 1, ClientSettings.refreshes);
	}

	@Test
	void emptySlotsAndUnknownScenesSendNothingAndEveryActionClosesWhatItLeaves() throws Exception {
		client.clickX = 0;
		// NPC slot 0 and target slot 1 are empty, sub-chunk 1 is null and chunk -2 is out of
		// range, so none of these four sends anything or records a click.
		act(1, 1, 11, 0, 0, -1);
		act(1, 1, 46, 1, 0, -1);
		act(1, 1, 22, 0, 0, 1);
		act(1, 1, 22, 0, 0, -2);
		assertEquals(0, client.clickX, "no click recorded");
		// Index 2 is past the two-entry NPC array.
		assertThrows(RuntimeException.class, () -> act(1, 1, 11, 2, 0, -1));
		// a sub-scene has its own base
		SceneRoot.current.subChunks[0] = new SubChunk();
		SceneRoot.current.subChunks[0].chunk = new SceneChunk();
		// The new sub-chunk's base is left at zero, so x 1 and y 2 go out unchanged.
		act(1, 2, 1004, 5, 0, 0);
		assertArrayEquals(new int[] { 1, 5, 2 }, next(ClientPacketType.TILE_ACTION_1004, "01+", "10", "10"));
		assertEquals(2, client.clickState * -1502180031);

		// button 29 sets its variable to its value, taking the change up only when it is one
		int refreshes = ClientSettings.refreshes;
		act(0, 0x10001, 29, 0, 0, -1);
		// The first click sets variable 1 to 7; the second finds it already 7, so there is no
		// second refresh.
		act(0, 0x10001, 29, 0, 0, -1);
		next(ClientPacketType.BUTTON_CLICK, "3210");
		next(ClientPacketType.BUTTON_CLICK, "3210");
		assertEquals(7, OpcodeTable.values[1]);
		assertEquals(refreshes + 1, ClientSettings.refreshes);

		// a button to be confirmed sends on its second click
		button.confirmMode = 1 * 584990191;
		act(0, 0x10001, 24, 0, 0, -1);
		// With confirmMode 1 the first click sends nothing and the second sends the id.
		act(0, 0x10001, 24, 0, 0, -1);
		assertArrayEquals(new int[] { 0x10001 }, next(ClientPacketType.BUTTON_CLICK, "3210"));
		act(0, 0, 60, 9, 0, -1);
		assertArrayEquals(new int[] { 9 }, next(ClientPacketType.ACTION_60, "0+"));
		assertEquals(1, client.clickState * -1502180031);
		assertNull(game.received.poll(200, TimeUnit.MILLISECONDS), "nothing else sent");

		// an item selection is let go of, and the menu closed
		client.itemSelectionState = 1 * -1100544349;
		SelectedItemWidget.id = 0x10000 * -1960872081;
		client.menuResetPending = true;
		act(0, 0, 26, 0, 0, -1);
		assertEquals(0, client.itemSelectionState);
		// The selected widget 0x10000 is the layer, so releasing the selection repaints it.
		assertTrue(RepaintHelper.invalidated.contains(layer));
		assertFalse(client.menuResetPending);
	}

	@Test
	void theActionsThatSendNothingCallWhatTheyShould() {
		act(0, 0x10000, 57, 3, 8, -1);
		assertArrayEquals(new Object[] { 3, 0x10000, 0, 8, "it" }, PlayerRegistry.widgetOptions.get(0));
		act(-1, 0x30000, 1007, 3, 8, -1);
		// Group 3 has no component, so no option is recorded.
		assertEquals(1, PlayerRegistry.widgetOptions.size(), "no such component");

		act(0, 0x10000, 30, 0, 0, -1);
		// The second resume is ignored while the first dialogue is pending.
		act(-1, 0x10001, 30, 0, 0, -1);
		assertEquals(1, WidgetActions.resumed.size(), "one dialogue at a time");
		assertArrayEquals(new int[] { 0x10000, 0 }, WidgetActions.resumed.get(0));
		assertSame(layer.children[0], client.pendingEntity);
		assertTrue(RepaintHelper.invalidated.contains(layer.children[0]));

		act(0, 0, 23, 0, 0, -1);
		assertTrue(SceneRoot.current.controller.active);
		client.alternateMode = true;
		// With alternateMode set, the same action turns the controller off again.
		act(0, 0, 23, 0, 0, -1);
		assertFalse(SceneRoot.current.controller.active);

		client.widgetNodes.put(new NodeLink(), 1);
		act(0, 0, 26, 0, 0, -1);
		// Action 26 removes the node linked under key 1.
		assertNull(client.widgetNodes.get(1));

		act(4, 5, 1010, 6, 0, -1);
		Object[] handled = MenuHandlers.instance.handled.get(0);
		// The handler receives the action, the instance and both coordinates.
		assertArrayEquals(new int[] { 1010, 6, 4, 5 }, new int[] { (int) handled[0], (int) handled[1], ((Coordinate) handled[2]).value, ((Coordinate) handled[3]).value });

		// a component chosen to be used on a target
		client.itemSelectionState = 1 * -1100544349;
		client.menuResetPending = true;
		act(-1, 0x10001, 25, 0, 10, -1);
		assertFalse(client.menuResetPending);
		assertTrue(TargetSelection.active);
		assertArrayEquals(new Object[] { 0x10001, -1, "Lamp light", 10 }, new Object[] { SpellSelection.selectedItemId * 1275525409, client.selectedSpellChild * -903034657, TargetSelection.text, TargetSelection.targets });
		assertEquals(0, client.itemSelectionState);
		assertEquals("Use", client.selectionOption);
		assertEquals("<col=00ff00>Lamp <col=ff0000>light<col=ffffff>", client.selectionName);
		button.useCustomName = true;
		button.customName = "Light";
		button.targetVerb = "Cast";
		act(-1, 0x10001, 25, 0, 10, -1);
		assertEquals("Cast", client.selectionOption);
		// With a custom name the button's own verb and name are shown, and the name gets no colour
		// tags of its own.
		assertEquals("Light<col=ffffff>", client.selectionName);
	}

	@Test
	void countMatchesCountsTheTitleImagesThatAreIn() throws Exception {
		// the stand-in has the background and the two required sprites, not the optional one
		assertEquals(3, SecureRandomService.countMatches(ArchiveHolder.binaryArchive, Sprites.archive, (short) 0));
		// The same archives given the other way round match nothing.
		assertEquals(0, SecureRandomService.countMatches(Sprites.archive, ArchiveHolder.binaryArchive, (short) 0));
	}
}
