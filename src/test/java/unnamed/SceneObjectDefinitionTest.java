/*
 * Checks SceneObjectDefinition: decoding and caching definitions from the config archive, choosing
 * a multiloc variant from a variable in OpcodeTable.values, and building models from parts with
 * recolouring, width scaling and sequence offsets, including a separate cache entry per override.
 * start sets the shared archives before any test, and the models archive is opened so that models
 * load only on request. For that reason, model building is polled until it returns a model. The
 * tests also write OpcodeTable.values, which other test classes read.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;


import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import update.UpdateServer;

class SceneObjectDefinitionTest {
	static UpdateServer server;

	@BeforeAll
	static void start() throws Exception {
		server = ArchiveTest.serve();
		ArchiveHolder.instance = ArchiveTest.loaded(ArchiveIndex.CONFIGS);
		ObjectFootprint.configArchive = ArchiveHolder.instance;
		// models arrive only when a build asks for them
		SceneObjectDefinition.modelArchive = ArchiveLoader.open(ArchiveIndex.MODELS.id * -934304413, false, false, false, false, (byte) 12);
	}

	@AfterAll
	static void stop() {
		ArchiveTest.stop(server);
	}

	/**
	 * getModel returns null until the parts have arrived, so this polls; the one-element array
	 * lets the lambda hand out the result.
	 */
	static ModelRenderable model(SceneObjectDefinition npc, SequenceType primary, int frame, SequenceType secondary, ModelFrame override) throws InterruptedException {
		ModelRenderable[] built = new ModelRenderable[1];
		ArchiveTest.await(() -> (built[0] = npc.getModel(primary, frame, secondary, 1, override, (byte) 1)) != null);
		return built[0];
	}

	/**
	 * Frame 0 sits at the origin and frame 1 is offset by (dx, dy, 0); the tests pose with frame
	 * 1.
	 */
	static SequenceType moving(int dx, int dy) {
		SequenceType sequence = new SequenceType();
		sequence.frameOffsets = new int[][] { { 0, 0, 0 }, { dx, dy, 0 } };
		return sequence;
	}

	@Test
	void anNpcDefinitionIsDecodedFromTheConfigArchiveAndKept() {
		SceneObjectDefinition npc = SceneObjectDefinition.load(0);
		assertEquals(0, npc.id * -299559089);
		assertEquals("first", npc.name);
		assertEquals(2, npc.sizeX * -658711519);
		assertArrayEquals(new String[] { "look", null, null, null, null }, npc.actions, "\"None\" is no action");
		assertArrayEquals(new int[] { 1, 2 }, npc.modelIdsAlt);
		assertArrayEquals(new short[] { 100 }, npc.recolorSrcIndexes);
		assertArrayEquals(new short[] { 600 }, npc.recolorSrc);
		assertArrayEquals(new int[] { 3 }, npc.animationModelIds);
		assertEquals(5, npc.ambientShadow * 1996327333);
		assertEquals(256, npc.widthScale * 2081575675);
		assertEquals(42, npc.getParamInt(1, -1, 1486851836));
		assertArrayEquals(new int[] { 11, -1, 13 }, npc.modelIndexes);
		assertArrayEquals(new short[] { 12, -1, 14 }, npc.textureIndexes);
		assertNull(npc.multiLocIds);
		// A second load returns the same cached instance.
		assertSame(npc, SceneObjectDefinition.load(0));

		// Id 99 has no entry, so it keeps its defaults: the default name, no models and a size of
		// 1.
		SceneObjectDefinition missing = SceneObjectDefinition.load(99);
		assertEquals(Strings.DEFAULT_NAME, missing.name);
		assertNull(missing.modelIdsAlt);
		assertEquals(1, missing.sizeX * -658711519);
		// ModelObject.get sees the same cached definition.
		assertSame(missing, ModelObject.get(99, -1940464150));
	}

	@Test
	void aVariantIsChosenByAVariablesBitsOrFallsBack() {
		SceneObjectDefinition shifting = SceneObjectDefinition.load(1);
		assertArrayEquals(new int[] { 2, 3, 0 }, shifting.multiLocIds);
		// bits 4 to 6 of variable 3; the bits around them do not count
		OpcodeTable.values[3] = 0 << 4 | 0x8f;
		assertEquals("second", shifting.resolveMultiLoc(-836501256).name);
		OpcodeTable.values[3] = 1 << 4;
		// Index 1 picks id 3.
		assertEquals("third", shifting.resolveMultiLoc(-836501256).name);
		OpcodeTable.values[3] = 2 << 4;
		// Index 2 reads the last entry, 0; the value 7 below is past the list's end and gets that
		// same last entry.
		assertEquals("first", shifting.resolveMultiLoc(-836501256).name, "the fallback");
		OpcodeTable.values[3] = 7 << 4;
		assertEquals("first", shifting.resolveMultiLoc(-836501256).name, "the fallback");

		// variable 5 as a whole; -1 shows nothing, and so does this one's fallback
		SceneObjectDefinition toggle = SceneObjectDefinition.load(4);
		OpcodeTable.values[5] = 0;
		assertEquals("second", toggle.resolveMultiLoc(-836501256).name);
		OpcodeTable.values[5] = 1;
		assertNull(toggle.resolveMultiLoc(-836501256));
		// When the variant resolves to nothing, getModel builds nothing.
		assertNull(toggle.getModel(null, 0, null, 0, null, (byte) 1));
		OpcodeTable.values[5] = 9;
		assertNull(toggle.resolveMultiLoc(-836501256));

		// the other copies choose as resolveMultiLoc and hasMultiModel do
		for (SceneObjectDefinition definition : new SceneObjectDefinition[] { shifting, toggle }) {
			// States 0 to 2 cover a real variant, a second variant or the empty one, and the last
			// entry, for both definitions.
			for (int state = 0; state < 3; state++) {
				OpcodeTable.values[3] = state << 4;
				OpcodeTable.values[5] = state;
				boolean has = definition.hasMultiModel(819129630);
				assertSame(definition.resolveMultiLoc(-836501256), definition.getActiveMultiLoc());
				assertArrayEquals(new boolean[] { has, has, has }, new boolean[] { definition.hasActiveModel(), definition.hasModelFlaggedAlt(), definition.hasModelFlaggedB() });
			}
		}
	}

	@Test
	void anNpcModelIsBuiltFromItsPartsRecolouredAndPosed() throws Exception {
		SceneObjectDefinition npc = SceneObjectDefinition.load(0);
		ModelRenderable model = model(npc, null, 0, null, null);
		// Two parts of three vertices each.
		assertEquals(6, model.vertexCount);
		// Colour 100 of the first part is recoloured to 600; the second part's 200 is left as it
		// is.
		assertArrayEquals(new short[] { 600, 200 }, model.faceColours);
		assertArrayEquals(new short[] { -1, 8 }, model.faceTextures);
		// widthScale 256 doubles x and z
		assertArrayEquals(new int[] { 0, 20, 0, 0, 0, 0 }, model.verticesX);
		assertArrayEquals(new int[] { 0, 0, 0, 0, 20, 0 }, model.verticesZ);
		ModelRenderable cached = (ModelRenderable) SceneObjectDefinition.modelCache.get(0);
		// The scaled result is a copy, so the cached model keeps its unscaled x of 10.
		assertArrayEquals(new int[] { 0, 10, 0, 0, 0, 0 }, cached.verticesX, "the cached model is left as it was");

		ModelRenderable posed = npc.getModel(moving(1, 3), 1, null, 0, null, (byte) 1);
		// Y is not scaled: base Y values of 0 and 10 become 3 and 13 with dy = 3.
		assertArrayEquals(new int[] { 3, 3, 13, 3, 3, 13 }, posed.verticesY);
		ModelRenderable both = npc.getModel(moving(1, 3), 1, moving(2, 0), 1, null, (byte) 1);
		// The offsets are added before the width scale: (0 + 1 + 2) * 2 = 6 and (10 + 1 + 2) * 2 =
		// 26.
		assertArrayEquals(new int[] { 6, 26, 6, 6, 6, 6 }, both.verticesX);
		assertSame(cached, SceneObjectDefinition.modelCache.get(0), "served from the cache");
	}

	@Test
	void anOverrideHasItsOwnPartsTargetsAndCacheEntry() throws Exception {
		SceneObjectDefinition npc = SceneObjectDefinition.load(0);
		ModelFrame override = new ModelFrame();
		// Override id 1 gives the cache key 1 << 16 checked below, apart from the plain model's
		// key 0.
		override.id = 1 * -5474676343269716033L;
		override.modelIds = new int[] { 1 };
		override.recolorDst = new short[] { 700 };
		ModelRenderable model = model(npc, null, 0, null, override);
		assertEquals(3, model.vertexCount);
		// The override's own colour target, 700, replaces 600.
		assertArrayEquals(new short[] { 700 }, model.faceColours);
		assertNotNull(SceneObjectDefinition.modelCache.get(1 << 16));
		assertNotSame(SceneObjectDefinition.modelCache.get(0), SceneObjectDefinition.modelCache.get(1 << 16));

		// a definition with no models builds none; the unlit head model comes from opcode 60's list
		assertNull(SceneObjectDefinition.load(3).getModel(null, 0, null, 0, null, (byte) 1));
		ModelData[] head = new ModelData[1];
		// Polled like model(), since the head model's parts also arrive on request.
		ArchiveTest.await(() -> (head[0] = npc.getModelFromFrame(null, 0)) != null);
		assertArrayEquals(new short[] { 110 }, head[0].faceColours);
	}
}
