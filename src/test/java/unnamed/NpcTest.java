/*
 * Tests Npc against definitions from one full client start for the whole class. The tick thread,
 * named client, is interrupted afterwards so the tests can set client.cycle themselves. The tests
 * cover display names, the five flag bits, model and recolour overrides, path queueing and steps,
 * and model builds posed by sequences and tinted only inside a cycle window. The last test covers
 * setPackedBits. Several tests write shared statics, such as OpcodeTable.values and client.cycle,
 * and leave them changed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import update.UpdateServer;

class NpcTest {
	static UpdateServer server;

	@BeforeAll
	static void start(@TempDir Path folder) throws Exception {
		server = LoadingTest.loaded(folder);
		// the tint test sets client.cycle itself: the tick loop, which steps it, ends here
		Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().equals("client")).forEach(Thread::interrupt);
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	static Npc npc(int definition) {
		Npc npc = new Npc();
		npc.definition = SceneObjectDefinition.load(definition);
		return npc;
	}

	static ModelRenderable built(Supplier<ModelRenderable> build) throws InterruptedException {
		ModelRenderable[] model = new ModelRenderable[1];
		// A build can return null before its data is ready, so the supplier is retried until it
		// produces a model. The one-element array carries the result out of the lambda.
		ArchiveTest.await(() -> (model[0] = build.get()) != null);
		return model[0];
	}

	static int highest(ModelRenderable model) {
		// Starting from MIN_VALUE means a model with no vertices reports Integer.MIN_VALUE.
		int top = Integer.MIN_VALUE;
		for (int y : model.verticesY) {
			top = Math.max(top, y);
		}
		return top;
	}

	@Test
	void theDisplayNameIsTheNpcsOwnElseItsDefinitionsElseItsVariants() {
		Npc npc = npc(0);
		assertEquals("first", npc.getDisplayName((byte) 46));
		npc.setName("own");
		assertEquals("own", npc.getDisplayName((byte) 46));
		// Setting the checked name to null brings back the definition's name.
		npc.setNameChecked(null, (short) 0);
		assertEquals("first", npc.getDisplayName((byte) 46));

		// bits 4 to 6 of variable 3 choose the variant; one without a variant has the base name
		Npc shifting = npc(1);
		// The value 1 in bits 4 to 6 selects the variant named "third".
		OpcodeTable.values[3] = 1 << 4;
		assertEquals("third", shifting.getDisplayName((byte) 46));
		Npc toggle = npc(4);
		OpcodeTable.values[5] = 1;
		assertEquals(toggle.definition.name, toggle.getDisplayName((byte) 46));
	}

	@Test
	void theFlagBitsAreTheLowFiveAndOthersCountAsSet() {
		Npc npc = new Npc();
		for (int bit = 0; bit <= 4; bit++) {
			// A new Npc reports all five low bits as set.
			assertTrue(npc.isFlagSet(bit, 56694662), "all five at first");
		}
		// 0b00101 sets bits 0 and 2 and clears 1, 3 and 4. Bit 5 and bit -1 lie outside the low
		// five and still count as set.
		npc.setFlagsChecked(0b00101, 0);
		assertTrue(npc.isFlagSet(0, 56694662));
		assertFalse(npc.isFlagSet(1, 56694662));
		assertTrue(npc.isFlagSet(2, 56694662));
		assertFalse(npc.isFlagSet(4, 56694662));
		assertTrue(npc.isFlagSet(5, 56694662));
		assertTrue(npc.isFlagSet(-1, 0));

		// the two other setters keep the value as it is
		npc.setFlags(0b10010);
		assertTrue(npc.isFlagSet(1, 56694662));
		assertFalse(npc.isFlagSet(2, 56694662));
		npc.setFlagsRaw(0b01000);
		assertTrue(npc.isFlagSet(3, 56694662));
		assertFalse(npc.isFlagSet(1, 56694662));
	}

	@Test
	void anNpcsOwnModelsAndRecoloursOverrideItsDefinitionsUntilCleared() {
		Npc npc = npc(0);
		assertArrayEquals(new int[] { 11, -1, 13 }, npc.getModelIndices((byte) 0));
		assertArrayEquals(new short[] { 12, -1, 14 }, npc.getColorIndices(197472342));

		// Setting index 4 grows both arrays to five entries. Index 3, which was never set, is
		// filled with -1.
		npc.setModelOverride(1, 7, (short) 9, 0);
		npc.setModelColor(4, 8, (short) 10);
		assertArrayEquals(new int[] { 11, 7, 13, -1, 8 }, npc.getModelIndices((byte) 0));
		assertArrayEquals(new short[] { 12, 9, 14, -1, 10 }, npc.getColorIndices(197472342));
		assertArrayEquals(new int[] { 11, -1, 13 }, npc.definition.getModelIdsAt(0), "the definition keeps its own");
		// Clearing the buffer brings back the definition's three model ids.
		npc.clearModelBuffer(0);
		assertArrayEquals(new int[] { 11, -1, 13 }, npc.getModelIndices((byte) 0));

		// setModelData replaces the model list and the recolour table.
		npc.setModelData(new int[] { 5 }, new short[] { 6 }, 0);
		assertArrayEquals(new int[] { 5 }, npc.getModelIndices((byte) 0));
		assertArrayEquals(new short[] { 6 }, npc.getRecolorTable());
	}

	@Test
	void aStepWithinEightTilesIsQueuedAndAnyOtherMoveRestartsThePath() {
		// the stand-in's sequence 4 stops on a step, 5 does not
		Npc npc = new Npc();
		// With an origin offset of 2, the world position is tile * 128 + 2 * 64. Tile 10 therefore
		// gives 1408.
		npc.originOffset = 2 * 655267037;
		npc.pushPathStep(10, 10, true, (byte) 0);
		assertEquals(10 * 128 + 2 * 64, npc.worldX * 512661705);
		assertEquals(10 * 128 + 2 * 64, npc.worldY * -454360787);
		// A step with the flag set (the true argument) places the NPC directly and leaves the path
		// empty.
		assertEquals(0, npc.pathLength * -1820678361);

		// (18, 2) is within the box: queued; a sequence that goes on while walking is kept
		npc.primarySeq = 5 * -609145011;
		npc.pushPathStep(18, 2, false, (byte) 0);
		assertEquals(1, npc.pathLength * -1820678361);
		// The new head tile goes at index 0 and the earlier one moves to index 1. Both steps are 8
		// tiles from (10, 10), on the edge of the box and still queued.
		assertArrayEquals(new int[] { 18, 10 }, new int[] { npc.tileXs[0], npc.tileXs[1] });
		assertSame(Direction.DEFAULT, npc.directions[0]);
		assertEquals(5, npc.primarySeq * 1400873349);

		// a direction moves the head tile; a sequence that stops on a step is dropped
		npc.primarySeq = 4 * -609145011;
		// Directions 0 to 7 are the eight neighbours. Direction 8 does not move.
		int[][] moves = { { -1, 1 }, { 0, 1 }, { 1, 1 }, { -1, 0 }, { 1, 0 }, { -1, -1 }, { 0, -1 }, { 1, -1 }, { 0, 0 } };
		for (int direction = 0; direction < moves.length; direction++) {
			int x = npc.tileXs[0];
			int y = npc.tileYs[0];
			npc.pushDirection(direction, null, 0);
			assertEquals(x + moves[direction][0], npc.tileXs[0], "direction " + direction);
			assertEquals(y + moves[direction][1], npc.tileYs[0], "direction " + direction);
		}
		assertEquals(-1, npc.primarySeq * 1400873349);
		// Ten tiles are queued in total (one earlier step and nine directions), yet the length
		// stops at 9.
		assertEquals(9, npc.pathLength * -1820678361, "at most 10 tiles");
		assertNull(npc.directions[0]);

		// the copies without a check take the same steps
		npc.moveTowardTile(npc.tileXs[0] + 8, npc.tileYs[0] - 8, false);
		npc.moveTowardTileChecked(npc.tileXs[0] - 1, npc.tileYs[0], false);
		npc.moveTowardTileBounded(npc.tileXs[0], npc.tileYs[0] - 3, false);
		assertEquals(9, npc.pathLength * -1820678361);
		// The directions add up to no movement, so the head is back at (18, 2). The three moves
		// take it to (26, -6), (25, -6) and (25, -9). Each move is within range, so the length
		// stays 9.
		assertEquals(-9, npc.tileYs[0]);
		// Going from x 25 to 34 is 9 tiles, beyond the box. The path resets and worldX becomes 34
		// * 128 + 128.
		npc.moveTowardTileBounded(npc.tileXs[0] + 9, 20, false);
		assertEquals(0, npc.pathLength * -1820678361, "9 tiles away");
		assertEquals(npc.tileXs[0] * 128 + 128, npc.worldX * 512661705);
		// The true argument places the NPC directly, whatever the distance.
		npc.moveTowardTileChecked(3, 4, true);
		assertEquals(4 * 128 + 128, npc.worldY * -454360787);
	}

	@Test
	void theModelIsPosedByTheSequencesAndTintedOnlyInsideItsWindow() throws Exception {
		// the stand-in's sequences 4 and 5 move y by 3 and 5 at frame 1
		Npc npc = npc(0);
		// The base model is 10 high.
		assertEquals(10, highest(built(() -> npc.buildRenderable(-1368820433))));
		assertEquals(10, npc.getHeight((byte) 1), "the last model's height");

		npc.primarySeq = 4 * -609145011;
		npc.primaryFrame = 1 * 1033119317;
		npc.secondarySeq = 5 * 1734659191;
		npc.secondaryFrame = 1 * -765297385;
		// Sequence 4 at frame 1 adds 3 and sequence 5 adds 5, so 10 + 3 + 5 = 18.
		assertEquals(18, highest(built(() -> npc.buildRenderable(-1368820433))));
		assertEquals(18, npc.getHeight());
		assertEquals(18, npc.getOverheadHeight());
		npc.previousSeq = 5 * 92036639;
		// When the secondary equals previousSeq it is not applied: 10 + 3 = 13.
		assertEquals(13, highest(built(() -> npc.buildRenderable(-1368820433))), "the secondary is the previous one");
		npc.primaryDelay = 5 * -1245977499;
		// While the primary delay is pending only the secondary applies: 10 + 5 = 15.
		assertEquals(15, highest(built(() -> npc.buildRenderable(-1368820433))), "the primary has not started");
		npc.primaryDelay = 0;

		npc.tintA = 1;
		npc.tintB = 2;
		npc.tintC = 3;
		npc.opacityValue = 40;
		npc.activeFrom = 100 * 722168301;
		npc.activeTo = 110 * -1739840681;
		// The window includes 100 and excludes 110: opacity 40 at cycles 100 and 109, 0 at 99 and
		// 110.
		int[] cycles = { 99, 100, 109, 110 };
		int[] opacities = { 0, 40, 40, 0 };
		for (int i = 0; i < cycles.length; i++) {
			// Writing client.cycle directly works only because the tick thread was stopped in
			// start.
			client.cycle = cycles[i] * -51736763;
			ModelRenderable model = built(() -> npc.buildRenderable(-1368820433));
			assertEquals(opacities[i], model.opacity, "cycle " + cycles[i]);
			if (model.opacity != 0) {
				assertArrayEquals(new byte[] { 1, 2, 3 }, new byte[] { model.tintA, model.tintB, model.tintC });
				assertEquals(2, model.opacityShort, "over the NPC's own faces");
			}
			// The late build must match the main build's opacity and vertices in every cycle.
			ModelRenderable late = built(npc::buildRenderableLate);
			assertEquals(opacities[i], late.opacity, "cycle " + cycles[i]);
			assertArrayEquals(model.verticesY, late.verticesY);
		}
		assertFalse(built(npc::buildRenderableDefault).highlighted, "a size of 2");

		int ambientScale = npc.definition.ambientScale;
		// With ambientScale set to 70, getHeight returns 70. The field is restored afterwards
		// because the definition is shared.
		npc.definition.ambientScale = 70 * 45299003;
		assertEquals(70, npc.getHeight((byte) 0), "the definition's height");
		npc.definition.ambientScale = ambientScale;
		// Without a definition, no model is built.
		npc.definition = null;
		assertNull(npc.buildRenderable(-1368820433));
	}

	@Test
	void setPackedBitsWritesAValueIntoItsBitRangeAndLeavesTheOtherBits() {
		// range 0: bits 4 to 6 of variable 3
		OpcodeTable.values[3] = 0x18f;
		Npc.setPackedBits(0, 5, (byte) -61);
		assertEquals(0x1df, OpcodeTable.values[3]);
		Npc.setPackedBits(0, 8, (byte) -61);
		assertEquals(0x18f, OpcodeTable.values[3], "too big for three bits");
		// After writing 7 and then -1, the three bits end at zero again.
		Npc.setPackedBits(0, 7, (byte) -61);
		Npc.setPackedBits(0, -1, (byte) -61);
		assertEquals(0x18f, OpcodeTable.values[3]);
	}
}
