/*
 * Checks the fixed-point rotation helpers in SceneMath with 16.16 cosine and sine, the perspective
 * and depth scale curves at their end points, and SceneMath.loadModel reading models from the
 * MODELS archive served by a local update server. The rotation helpers fall into four groups by
 * result, and each group is checked against the same inputs.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;


import org.junit.jupiter.api.Test;

import update.UpdateServer;

class SceneMathTest {
	@Test
	void rotationsAndDepthsInFixedPoint() {
		// (4, 6) with cos 1.0 and sin 0.5 in 16.16
		int a = 4, b = 6, cos = 1 << 16, sin = 1 << 15;
		// With a = 4, b = 6, cos 1.0 and sin 0.5, a difference gives (4 * cos - 6 * sin) >> 16 = 4
		// - 3 = 1.
		for (int difference : new int[] { SceneMath.fixedRotateXA(a, b, cos, sin), SceneMath.fixedRotateXC(a, b, cos, sin), SceneMath.fixedRotateXD(a, b, cos, sin), SceneMath.fixedRotateXE(a, b, cos, sin), SceneMath.fixedRotateXH(a, b, cos, sin) }) {
			assertEquals(1, difference);
		}
		// The sum gives 4 + 3 = 7.
		for (int sum : new int[] { SceneMath.fixedRotateYA(a, b, cos, sin), SceneMath.fixedRotateYB(a, b, cos, sin), SceneMath.fixedRotateYG(a, b, cos, sin), SceneMath.fixedRotateYH(a, b, cos, sin), SceneMath.fixedRotateYI(a, b, cos, sin), SceneMath.fixedRotateYJ(a, b, cos, sin) }) {
			assertEquals(7, sum);
		}
		// Crossed the other way, 6 * cos - 4 * sin gives 6 - 2 = 4.
		for (int crossed : new int[] { SceneMath.fixedRotateXB(a, b, cos, sin), SceneMath.fixedRotateXF(a, b, cos, sin), SceneMath.fixedRotateXG(a, b, cos, sin) }) {
			assertEquals(4, crossed);
		}
		// And 6 * cos + 4 * sin gives 6 + 2 = 8.
		for (int crossed : new int[] { SceneMath.fixedRotateYC(a, b, cos, sin), SceneMath.fixedRotateYD(a, b, cos, sin), SceneMath.fixedRotateYE(a, b, cos, sin), SceneMath.fixedRotateYF(a, b, cos, sin) }) {
			assertEquals(8, crossed);
		}
		// -1 >> 16 is -1, because Java's arithmetic shift floors rather than truncating toward
		// zero.
		assertEquals(-1, SceneMath.fixedRotateXA(-1, 0, 1, 0), "the shift rounds down");

		// Perspective scales run from 0 at input 0 to 1 at input 1.
		assertArrayEquals(new float[] { 0, 1, 0, 1, 0, 1, 0, 1 }, new float[] { SceneMath.perspectiveScaleA(0), SceneMath.perspectiveScaleA(1), SceneMath.perspectiveScaleB(0), SceneMath.perspectiveScaleB(1), SceneMath.perspectiveScaleC(0), SceneMath.perspectiveScaleC(1), SceneMath.perspectiveScaleD(0), SceneMath.perspectiveScaleD(1) }, 1e-4f);
		// Depth scales run the other way: 1 at depth 0, down to 0 at depth 10000.
		assertArrayEquals(new float[] { 1, 0, 1, 0, 1, 0, 1, 0 }, new float[] { SceneMath.depthScaleA(0), SceneMath.depthScaleA(10000), SceneMath.depthScaleB(0), SceneMath.depthScaleB(10000), SceneMath.depthScaleC(0), SceneMath.depthScaleC(10000), SceneMath.depthScaleD(0), SceneMath.depthScaleD(10000) }, 1e-4f);
	}

	@Test
	void aModelLoadsFromTheModelsArchive() throws Exception {
		UpdateServer server = ArchiveTest.serve();
		CacheArchive models = ArchiveTest.loaded(ArchiveIndex.MODELS);

		CacheSlot slot = SceneMath.loadModel(models, 1, 0);
		assertEquals(3, slot.model.vertexCount);
		assertArrayEquals(new int[] { 0, 10, 0 }, slot.model.verticesX);
		assertArrayEquals(new short[] { 100 }, slot.model.faceColours);
		// Model 2 carries a texture on its first face.
		assertEquals(7, SceneMath.loadModel(models, 2, 0).model.faceTextures[0]);
		// Id 9 has no model in the archive, so loadModel gives null.
		assertNull(SceneMath.loadModel(models, 9, 67253210));

		ArchiveTest.stop(server);
	}
}
