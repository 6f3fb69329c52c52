/*
 * Checks script loading from the DATA archive by id, by name and by layered trigger. It also
 * checks running a script on ScriptStack's shared stacks, logging a failure without throwing, and
 * the effect of each variable type when FrameSetLoader.applyClientUpdate applies a change. start
 * sets the archives a loading stage would set before any script loads. The tests read results
 * straight from static state such as ScriptStack, OpcodeTable.values and client, which stays as
 * the previous run left it until the next run starts.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import update.UpdateServer;

class ScriptTest {
	static UpdateServer server;

	@BeforeAll
	static void start() throws Exception {
		server = ArchiveTest.serve();
		DataRefs.dataArchive = ArchiveTest.loaded(ArchiveIndex.DATA);
		// as the loading stage sets them
		ArchiveHolder.instance = ArchiveTest.loaded(ArchiveIndex.CONFIGS);
		ObjectFootprint.configArchive = ArchiveHolder.instance;
		IndexedConfig.archive = ArchiveHolder.instance;
	}

	@AfterAll
	static void stop() {
		ArchiveTest.stop(server);
	}

	static ScriptFrame frame(Object... arguments) {
		ScriptFrame frame = new ScriptFrame();
		frame.arguments = arguments;
		return frame;
	}

	static int[] ints() {
		// Only the part of the stack up to the current counter holds live values.
		return Arrays.copyOf(ScriptStack.intStack, ScriptState.counter * 957031193);
	}

	@Test
	void aScriptIsDecodedAndLoadedByIdByNameAndByLayer() {
		ObjectDefinition main = ObjectDefinition.loadById(1);
		assertEquals("main", main.name);
		assertEquals(39, main.types.length);
		assertEquals(0x10069, main.values[11]);
		assertEquals("y", main.stringValues[23]);
		assertArrayEquals(new int[] { 1700, 1 }, new int[] { main.types[25], main.values[25] });
		assertEquals(3, main.intLocalCount * -2051475341);
		assertEquals(2, main.stringLocalCount * 1143957423);
		assertEquals(1, ((IntNode) main.groups[0].get(7)).value);
		assertNull(main.groups[0].get(8));
		// A second load by id returns the cached definition.
		assertSame(main, ObjectDefinition.loadById(1));
		ObjectDefinition callee = ObjectDefinition.loadById(2);
		assertNull(callee.name);
		assertEquals(1, callee.intArgumentCount * -145116321);
		assertNull(ObjectDefinition.loadById(99));
		for (ObjectDefinition loaded : new ObjectDefinition[] { main, callee }) {
			// Decoding the raw bytes again must give the same counts as the loaded definition.
			ObjectDefinition copy = ObjectDefinition.decodeFromBytes(DataRefs.dataArchive.readRaw(loaded.debugId, 0, (byte) 12));
			assertArrayEquals(new int[] { loaded.intLocalCount, loaded.stringLocalCount, loaded.intArgumentCount }, new int[] { copy.intLocalCount, copy.stringLocalCount, copy.intArgumentCount });
		}

		// trigger 5: the script for id 2, else the one for the level's group, else the one for all
		assertEquals("s", ObjectDefinition.lookupLayered(5, 2, 0).name);
		assertEquals("g", ObjectDefinition.lookupLayered(5, 3, 0).name);
		assertEquals("w", ObjectDefinition.lookupLayered(5, 3, 1).name);
		assertNull(ObjectDefinition.lookupLayered(6, 3, 1));
		// 517 is 2 << 8 | 5, and as a packed id it resolves to the same script as trigger 5 for id
		// 2.
		assertSame(ObjectDefinition.lookupLayered(5, 2, 0), ObjectDefinition.loadByPackedId(517, 0));
	}

	@Test
	void aScriptRunsOnTheStacksWithLocalsBranchesASwitchACallAnArrayVariablesAndHandlers() {
		Entity local = new Entity();
		local.targetIndex = 40 * -1501382445;
		local.targetValue = 3 * 1122807523;
		Entity other = new Entity();
		other.secondaryId = 8 * -1142440705;
		LocalHolder.entity = local;
		PlayerHolder.entity = other;
		// The first argument is the script's id; 5 and "x" become its first int local and the
		// start of its string work.
		ScriptRunner.run(frame(1, 5, "x"), (byte) 4);

		// the branch and the switch skip pushes of 99 and 98; the callee gives its argument back
		assertArrayEquals(new int[] { 3, 9, 40, 3, 8, 1, 11, 12, 5 }, ints());
		assertArrayEquals(new String[] { "xy", "first" }, Arrays.copyOf(ScriptStack.stringStack, ScriptStack.stringStackSize * -428395373));
		assertArrayEquals(new int[] { 5, 9, 0 }, ScriptStack.intLocals);
		assertEquals(9, ScriptStack.arrays[1][1]);
		// Variable 6 was written by the script, and the hook for its type then copied it into
		// optionMode.
		assertEquals(9, OpcodeTable.values[6]);
		assertEquals(9, client.optionMode * 2014855115, "the hook ran for variable 6, of type 6");
		assertEquals(3 << 4, OpcodeTable.values[3] & 0x70, "bits 4 to 6 of variable 3");
		assertEquals(List.of(local), PlayerOps.runs);
		assertEquals(List.of(other), NpcOps.runs);
	}

	@Test
	void aFailureIsLoggedAndEndsTheRunWithoutAThrow() {
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Failures are reported on System.err, so it is captured here and restored in finally even
		// when an assertion fails.
		System.setErr(new PrintStream(log, true));
		try {
			// past the op count, an index past the array's length, opcode 4, opcode 150 no handler takes
			for (int script = 3; script <= 6; script++) {
				ScriptRunner.run(frame(script), (byte) 4);
				// Each script pushes 11 before its fault, and nothing after the fault runs.
				assertArrayEquals(new int[] { 11 }, ints(), "stopped at the fault");
			}
			ScriptRunner.run(frame(7), (byte) 4);
			// Script 7 calls itself; the run ends at a depth of 50 frames instead of throwing.
			assertEquals(50, ScriptStack.frameDepth * 1721967107);
		} finally {
			System.setErr(err);
		}
		List<String> lines = log.toString().lines().toList();
		assertTrue(lines.containsAll(List.of("3 6", "4 45", "5 4", "6 150")), "the script and the opcode");
		// The log line names script 7 once per frame, 51 times, followed by opcode 40.
		assertTrue(lines.stream().anyMatch(line -> line.matches("(7 ){51}40")), "and every caller");
	}

	static void set(int variable, int value) {
		OpcodeTable.values[variable] = value;
		// Applying the change is a separate step from writing the value.
		FrameSetLoader.applyClientUpdate(variable, (byte) -70);
	}

	@Test
	void eachTypeOfVariableChangesWhatItShould() {
		int[] told = new int[1];
		LinkedNode node = new LinkedNode();
		node.handler = () -> told[0]++;
		LinkedNode.active.add(node);
		// A node with no handler is added alongside, to show it is passed over.
		LinkedNode.active.add(new LinkedNode());
		set(2, 1);
		assertEquals(1, told[0], "every change tells the nodes with a handler");
		assertEquals(0.0, Rasterizer.brightness, "variable 2 has no type");

		set(1, 3);
		assertEquals(0.7, Rasterizer.brightness);
		assertEquals(0.7, ((CameraController) Camera.state.controller).brightness);
		assertEquals(0.7, AudioMixer.instance.brightness);
		assertTrue(ViewportState.invalid);
		set(1, 5);
		// Value 5 leaves the brightness set by value 3.
		assertEquals(0.7, Rasterizer.brightness);
		set(3, 1);
		assertEquals(192, ColorOpHandler.level);
		set(4, 3);
		assertEquals(32, TextureOpHandler.level);
		set(10, 4);
		assertEquals(0, ScreenOpHandler.level);
		set(5, 1);
		assertTrue(client.optionToggle);
		set(5, 2);
		assertFalse(client.optionToggle);
		set(6, 7);
		assertEquals(7, client.optionMode * 2014855115);
		set(17, 0x12345);
		// Only the low 16 bits are kept: 0x12345 becomes 0x2345.
		assertEquals(0x2345, client.selectedIndex * 1879511657);
		set(19, -1);
		assertEquals(-1, client.selectedId * 985758559);
		set(19, 4097);
		// -1 is kept as it is, while 4097 becomes 1.
		assertEquals(1, client.selectedId * 985758559);
		set(18, 3);
		set(22, 0);
		assertSame(ItemDefinition.DEFAULT, client.primaryDefinition);
		assertSame(ItemDefinition.DEFAULT, client.secondaryDefinition);
		// One notification for each of the 14 set calls, including those that changed nothing
		// else.
		assertEquals(14, told[0]);
	}
}
