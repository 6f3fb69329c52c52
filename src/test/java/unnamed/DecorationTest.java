/*
 * Covers three parts of Decoration: loading a frame set and using it to pose a bone, rotating a
 * position inside a footprint, and choosing which animation an NPC plays. The first test serves
 * archives from a local update server and polls getLoadStatus until frame set 1 is ready. It then
 * takes the FrameSetLoader from FrameSetStore.cache and checks the bone transform three ways:
 * drawFrame, the rotation and translation pair, and a second decode through loadFrameDataAlt. The
 * second test calls startAnimation on one Npc in sequence, so each assertion depends on the state
 * the previous call left.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import update.UpdateServer;

class DecorationTest {
	@Test
	void aFrameSetLoadsOnThePoolAndPosesABone() throws Exception {
		UpdateServer server = ArchiveTest.serve();
		try {
			// Both static archive fields are assigned before any status is asked for. The frame
			// set comes from the animations archive and its base from the skeletons archive.
			FrameSetStore.frameArchive = ArchiveTest.loaded(ArchiveLoader.open(ArchiveIndex.ANIMATIONS.id * -934304413, false, true, true, false, (byte) 12));
			FrameSetStore.baseArchive = ArchiveTest.loaded(ArchiveLoader.open(ArchiveIndex.SKELETONS.id * -934304413, false, true, true, false, (byte) 12));
			// A missing set returns 2 at once. Set 1 has to be polled until it returns 0, because
			// the archive data arrives asynchronously from the server.
			assertEquals(2, Decoration.getLoadStatus(2, 86045249), "no frame set 2");
			ArchiveTest.await(() -> Decoration.getLoadStatus(1, 86045249) == 0);
		} finally {
			// The server stops before the assertions run. Everything below reads from the frame
			// set that is already cached.
			ArchiveTest.stop(server);
		}
		// Key 1 is present only because the await above succeeded.
		FrameSetLoader frames = (FrameSetLoader) FrameSetStore.cache.get(1);
		assertEquals(2, frames.getFrameIndex(0));
		assertTrue(frames.isLooping(0));
		assertNotNull(frames.secondaryTransforms[0][0]);

		// at time 5 of 10 the bone has turned pi/2 about z; scale x and translation x are the frame
		// set's, the rest the bone's own at frame 2
		float[][] still = new float[3][3];
		// Index 2 holds the bone's translation (0, 2, 3) and scale (1, 1, 1) for frame 2. The
		// still matrices start at zero.
		TransformSource bone = new TransformSource(still, new float[][] { null, null, { 0, 2, 3 } }, new float[][] { null, null, { 1, 1, 1 } });
		frames.drawFrame(5, bone, 0, 0);
		// The matrix is stored by columns. The x axis (1, 0, 0) turned pi/2 about z gives (0, 1,
		// 0), and the frame set's x scale of 2 makes it (0, 2, 0). The y axis becomes (-1, 0, 0).
		// The translation takes x = 1 from the frame set and y = 2, z = 3 from the bone.
		assertArrayEquals(new float[] { 0, 2, 0, 0, -1, 0, 0, 0, 0, 0, 1, 0, 1, 2, 3, 1 }, bone.transform, 1e-6F);

		// the other copies read the same frame 2: the turn alone, then the translation
		assertEquals(2, frames.getCurrentFrame());
		// The matrix is taken from the shared MatrixPool. Rotation is applied before translation,
		// so the translation ends up in the last column unchanged.
		Matrix4 matrix = MatrixPool.take(0);
		frames.applyRotationYXZ(matrix, 0, bone, 5);
		frames.applyTranslationAlt(matrix, 0, bone, 5);
		// The only difference from drawFrame is the first column, (0, 1, 0): these two calls apply
		// no scale.
		assertArrayEquals(new float[] { 0, 1, 0, 0, -1, 0, 0, 0, 0, 0, 1, 0, 1, 2, 3, 1 }, matrix.values, 1e-6F);

		// decoded again through loadFrameDataAlt, the frames are spread over the workers and pose the same
		ByteReader reader = new ByteReader(FrameSetStore.frameArchive.readRaw(0, 1, (byte) 12));
		reader.offset = 3 * -25498473;
		// The task list is emptied before the second decode, so the isLoadComplete poll below
		// waits only on the work this decode queues.
		frames.pendingTasks = new ArrayList();
		frames.loadFrameDataAlt(reader, 0);
		ArchiveTest.await(frames::isLoadComplete);
		frames.drawFrame(5, bone, 0, 0);
		assertArrayEquals(new float[] { 0, 2, 0, 0, -1, 0, 0, 0, 0, 0, 1, 0, 1, 2, 3, 1 }, bone.transform, 1e-6F);
	}

	/**
	 * Builds a sequence in which only the restart mode and the priority are set, the two fields
	 * startAnimation consults here.
	 */
	static SequenceType sequence(int restartMode, int priority) {
		SequenceType sequence = new SequenceType();
		sequence.restartMode = restartMode * -490176557;
		sequence.priority = priority * 1281874335;
		return sequence;
	}

	@Test
	void theStaticsRotateInAnAreaAndStartAnAnimation() {
		// (2, 5) for a 3 by 1 footprint, a quarter turn at a time; an odd orientation swaps the sizes
		int[] turned = new int[5];
		// Orientation stays 0 here and only the rotation changes, giving 2, 5, 3, 2, 2 for
		// rotations 0 to 4.
		for (int rotation = 0; rotation < 5; rotation++) {
			turned[rotation] = Decoration.rotate(2, 5, rotation, 3, 1, 0, 1411230339);
		}
		assertArrayEquals(new int[] { 2, 5, 3, 2, 2 }, turned);
		// With orientation 1 the 3 by 1 sizes swap, so rotation 2 gives 5 instead of 3.
		assertEquals(5, Decoration.rotate(2, 5, 2, 3, 1, 1, 1411230339));

		SequenceCache.cache.put(1, sequence(2, 3));
		SequenceCache.cache.put(2, sequence(1, 5));
		Npc npc = new Npc();
		// The step count at the time of the call is recorded as the animation's start step.
		npc.stepCount = 4;
		Decoration.startAnimation(npc, 1, 6, 0);
		assertEquals(1, npc.primarySeq * 1400873349);
		assertEquals(6, npc.primaryDelay * -103666323);
		assertEquals(4, npc.animationStartStep * -883792781);
		npc.primaryFrame = 1;
		npc.animationLoops = 1;
		// Starting the same sequence again under restart mode 2 resets the loop count only. The
		// frame stays 1 and the delay stays 6.
		Decoration.startAnimation(npc, 1, 7, 0);
		assertArrayEquals(new int[] { 1, 0, 6 }, new int[] { npc.primaryFrame, npc.animationLoops, npc.primaryDelay * -103666323 }, "restart mode 2: the loops only");
		// Sequence 2 has priority 5, so it replaces sequence 1, which has priority 3.
		Decoration.startAnimation(npc, 2, 8, 0);
		assertEquals(2, npc.primarySeq * 1400873349, "priority 5 over 3");
		npc.primaryFrame = 1;
		Decoration.startAnimation(npc, 2, 9, 0);
		assertArrayEquals(new int[] { 0, 9 }, new int[] { npc.primaryFrame, npc.primaryDelay * -103666323 }, "restart mode 1: from the start");
		// A lower-priority sequence is ignored, but -1 clears the animation whatever the current
		// priority.
		Decoration.startAnimation(npc, 1, 0, 0);
		assertEquals(2, npc.primarySeq * 1400873349, "not priority 3 over 5");
		Decoration.startAnimation(npc, -1, 0, 0);
		assertEquals(-1, npc.primarySeq * 1400873349);
	}
}
