/*
 * Tests Appearance against the configs and models archives that the update server serves: how a
 * look is set up from a body type, how slot, style, equip, body and gender edits change its slot
 * ids, how it is written to a stream, how equal looks share a key id, and how its models are built
 * and cached. The archives are loaded once for the class and stored in the statics the loading
 * stage sets. Each test starts with the appearance caches cleared, so a model built in one test
 * can't be served in another.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;


import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import update.UpdateServer;

class AppearanceTest {
	/**
	 * Passed as stepSlot's last argument in every call here.
	 */
	static final int STEP = 2138489036;
	static UpdateServer server;

	@BeforeAll
	static void start() throws Exception {
		// The server must run and RemoteRequests must point at it before any archive is opened,
		// since the archives fetch their groups through that queue.
		server = ArchiveTest.serve();
		CacheArchive configs = ArchiveTest.loaded(ArchiveIndex.CONFIGS);
		CacheArchive models = ArchiveTest.loaded(ArchiveIndex.MODELS);
		// as the loading stage sets them
		ItemDef.store = configs;
		Defaults.modelArchive = models;
		// The item count is the number of files in group 3 of the configs archive.
		ItemCounter.count = ItemDef.store.getFileCount(3, -468678363) * -470537691;
		ArchiveHolder.instance = configs;
		SceneObjectDefinition.modelArchive = models;
	}

	@AfterAll
	static void stop() {
		ArchiveTest.stop(server);
	}

	@BeforeEach
	void clear() {
		// Appearance's caches are static, so without this a model cached by an earlier test would
		// be served here and the built-once checks would not hold.
		Appearance.clearCaches();
	}

	/** A body type's default look (no fixed model), with all colour choices 0. */
	static Appearance look(int bodyType) {
		Appearance look = new Appearance();
		// The -1 is the fixed model, so the look is built from its body parts; the five zero
		// colours are choice 0 of each colour.
		look.initialise(null, null, null, false, new int[5], bodyType, -1, 0, 0);
		return look;
	}

	/** Twelve slot entries: the body positions 5 and 6 (logical slots 0 and 1), then index, value pairs. */
	static int[] slots(int five, int six, int... others) {
		// Positions not set stay 0, the value an empty slot has in the assertions.
		int[] slots = new int[12];
		slots[5] = five;
		slots[6] = six;
		// Each pair is an index, then a value: slots(256, 258, 3, 2048) puts 2048 at index 3.
		for (int i = 0; i < others.length; i += 2) {
			slots[others[i]] = others[i + 1];
		}
		return slots;
	}

	@Test
	void aLookIsSetUpAndEdited() {
		Appearance look = look(0);
		assertArrayEquals(slots(256, 258), look.slotIds, "the first part that fits each logical slot");
		assertArrayEquals(slots(256, 258), look.baseSlots);

		// Forward from 256 lands on 260: 258 is logical slot 1's part and 259 starts body 1's
		// parts (setGender(1) gives 259), so these are stepped over.
		look.stepSlot(0, true, STEP);
		assertArrayEquals(slots(260, 258), look.slotIds, "past a placeholder, another slot's part and another body's");
		look.stepSlot(0, false, STEP);
		assertArrayEquals(slots(256, 258), look.slotIds);
		look.stepStyle(4, true, (byte) 1);
		assertArrayEquals(new int[] { 0, 0, 0, 0, 1 }, look.styleIndices);

		// Item 1 is stored as 2049 (2048 plus its id) at position 5, and position 6 is cleared
		// because the item hides it.
		look.equip(1, (byte) 0);
		assertArrayEquals(slots(2049, 0), look.slotIds, "the worn item hides position 6");
		// Here changeBody fills position 6 with body 1's part even though item 1 hid it, unlike
		// the position 0 item in editsKeepToTheirRules.
		look.changeBody(0, 1, 0);
		assertEquals(1, look.bodyType * 1867769567);
		assertArrayEquals(slots(2049, 261), look.slotIds, "the other body's part for position 6");
		look.changeBody(0, 0, 0);
		assertArrayEquals(slots(2049, 258), look.slotIds, "back to the base part");

		// setGender resets both the live and the base slots to body 1's defaults, so the worn item
		// at position 5 is dropped; the fixed model stays -1.
		look.setGender(1, (short) 0);
		assertArrayEquals(slots(259, 261), look.slotIds);
		assertArrayEquals(slots(259, 261), look.baseSlots);
		assertEquals(-1, look.modelId * -851870459);
	}

	@Test
	void editsKeepToTheirRules() {
		Appearance look = look(0);
		// Stepping back from the first part wraps to 262, the last part logical slot 0 can take.
		look.stepSlot(0, false, STEP);
		assertArrayEquals(slots(262, 258), look.slotIds, "below 0 wraps to the last part");
		look.stepSlot(0, true, STEP);
		assertArrayEquals(slots(256, 258), look.slotIds, "past the last wraps to 0");
		look.stepSlot(2, true, STEP);
		assertArrayEquals(slots(256, 258), look.slotIds, "an empty slot stays empty");

		// Colour 4 has eight choices (0 to 7) and colour 0 four (0 to 3); stepping back from 0
		// wraps to the top of each range.
		look.stepStyle(4, false, (byte) 1);
		assertEquals(7, look.styleIndices[4], "colour 4 keeps below 8");
		look.stepStyle(4, true, (byte) 1);
		assertEquals(0, look.styleIndices[4]);
		look.stepStyle(0, false, (byte) 1);
		assertEquals(3, look.styleIndices[0]);

		// setGender with the body type the look already has leaves the hash, and so the look,
		// unchanged.
		long hash = look.hash;
		look.setGender(0, (short) 236);
		assertEquals(hash, look.hash, "the same body changes nothing");

		look.equip(0, (byte) 0);
		assertArrayEquals(slots(256, 258, 3, 2048), look.slotIds, "no position hidden");
		// an item at position 0 that hides position 6 keeps it empty through a body change
		look.equip(2, (byte) 0);
		look.changeBody(0, 1, 0);
		assertArrayEquals(slots(259, 0, 3, 2048, 0, 2050), look.slotIds);
	}

	@Test
	void aLookIsWrittenAsBodyTypePartsAndColours() {
		Appearance look = look(0);
		look.equip(1, (byte) 0);
		look.stepStyle(2, true, (byte) 1);
		// 38 bytes is 4 for the body type int, 14 for seven 2-byte parts and 20 for five 4-byte
		// colours.
		ByteStream stream = new ByteStream(new byte[38]);
		look.writeTo(stream, (short) 188);
		assertEquals(38, stream.offset * -1189653721);
		stream.offset = 0;
		assertEquals(0, stream.readInt(0));
		short[] parts = new short[7];
		for (int i = 0; i < 7; i++) {
			parts[i] = (short) stream.readUnsignedShort(0);
		}
		// Item 1 is written as 1793, that is 1792 + 1; an empty slot's 65535, read unsigned and
		// cast to short, is -1.
		assertArrayEquals(new short[] { 1793, -1, -1, -1, -1, -1, -1 }, parts, "a worn item as its id + 1792, an empty slot as -1");
		for (int style : new int[] { 0, 0, 1, 0, 0 }) {
			assertEquals(style, stream.readInt(0));
		}
	}

	@Test
	void equalLooksShareAKeyId() {
		Appearance first = look(0);
		Appearance second = look(0);
		// The key follows the look's content, not the object: equal looks match, a style change
		// alters the key and stepping back restores it.
		int id = first.getKeyId((byte) 0);
		assertEquals(id, second.getKeyId((byte) 0));
		second.stepStyle(0, true, (byte) 1);
		int changed = second.getKeyId((byte) 0);
		assertNotEquals(id, changed);
		second.stepStyle(0, false, (byte) 1);
		assertEquals(id, second.getKeyId((byte) 0));

		Appearance fixed = new Appearance();
		// With fixed model 2 the key ignores colours and body type: fixed and other differ in both
		// yet share a key, which differs from either body-part key.
		fixed.initialise(null, null, null, false, new int[5], 0, 2, 0, 0);
		Appearance other = new Appearance();
		other.initialise(null, null, null, false, new int[] { 1, 1, 1, 1, 1 }, 1, 2, 0, 0);
		assertEquals(fixed.getKeyId((byte) 0), other.getKeyId((byte) 0), "a fixed model keys the look alone");
		assertNotEquals(id, fixed.getKeyId((byte) 0));
		assertNotEquals(changed, fixed.getKeyId((byte) 0));
	}

	@Test
	void aLooksModelIsBuiltOnceAndServedFromTheCache() {
		Appearance look = look(0);
		// Built with no sequence: two faces, coloured 1000 (colour 0's first value) and 200.
		ModelRenderable model = look.buildModel(null, 0, null, 0, (short) 0);
		assertEquals(2, model.faceCount);
		assertArrayEquals(new short[] { 1000, 200 }, model.faceColours, "colour 0's first value");
		// The cache keeps its own entry under the look's hash, a different object from the model
		// returned.
		ModelRenderable cached = (ModelRenderable) Appearance.modelCache.get(look.hash * -958245328315668793L);
		assertNotSame(cached, model);
		// The second build is served from the cache: the entry is the same object and the vertices
		// match the first result.
		ModelRenderable again = look.buildModel(null, 0, null, 0, (short) 0);
		assertSame(cached, Appearance.modelCache.get(look.hash * -958245328315668793L), "not built again");
		assertArrayEquals(model.verticesX, again.verticesX);

		// the unlit head parts: body part 0's head model, in colour 1's first value
		ModelData raw = look.buildRawModel(1840938735);
		assertArrayEquals(new short[] { 2000 }, raw.faceColours);
	}

	@Test
	void aModelComesFromASequencesItemsAFixedModelOrTheLastOneBuilt() {
		Appearance look = look(0);
		SequenceType holding = new SequenceType();
		// The override changes only the model: slotIds[3] is still 0 after the build.
		holding.slotAOverride = 512 * -1711635749;
		ModelRenderable model = look.buildModel(holding, 0, null, 0, (short) 0);
		assertArrayEquals(new short[] { 3000, 1000, 200 }, model.faceColours, "worn item 0 at position 3 while it plays");
		assertEquals(0, look.slotIds[3]);

		// body part 6's model is nowhere in the archive: the last model built stands in
		look.stepSlot(0, false, STEP);
		// The 3 faces are those of the sequence build just before, which this look kept as its
		// last model.
		assertEquals(3, look.buildModel(null, 0, null, 0, (short) 0).faceCount);
		// A fresh look has built nothing yet, so the same missing part gives null.
		Appearance fresh = look(0);
		fresh.stepSlot(0, false, STEP);
		assertNull(fresh.buildModel(null, 0, null, 0, (short) 0));

		Appearance fixed = new Appearance();
		// With fixed model 0 both builds come from NPC 0, whatever the slots hold.
		fixed.initialise(null, null, null, false, new int[5], 0, 0, 0, 0);
		assertArrayEquals(new short[] { 600, 200 }, fixed.buildModel(null, 0, null, 0, (short) 0).faceColours, "NPC 0's model");
		assertArrayEquals(new short[] { 110 }, fixed.buildRawModel(1840938735).faceColours, "NPC 0's head model");
	}
}
