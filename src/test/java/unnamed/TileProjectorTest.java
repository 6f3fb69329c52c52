/*
 * Drives TileProjector's projection of tile corners and polygon points onto the screen, and its
 * static helpers, against hand-worked numbers. Each test resets the renderer to a viewport with
 * middle (382, 251) and a flat scene. Tile methods fill a TileRenderContext, while polygon methods
 * fill static PolygonBuffer arrays and record the buffer in drawn. Expected values follow from 512
 * times the offset over the distance ahead, truncated toward zero, with depth as one over that
 * distance.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TileProjectorTest {
	/**
	 * A guard value the projector accepts; 0 makes projectPolygon throw once it reaches a point.
	 */
	static final int GUARD = -1019162740;
	SceneData scene;

	/** The whole window is the viewport, its middle (382, 251); a flat 4 by 4 scene. */
	@BeforeEach
	void viewport() {
		Renderer.reset((byte) 0);
		// One level of 5 by 5 corner heights, all 0, covers the 4 by 4 tiles.
		scene = new SceneData(1, 4, 4, new int[1][5][5]);
		// drawn is static, so it is cleared for each test to show whether its own calls drew.
		PolygonBuffer.drawn = null;
	}

	/**
	 * Splits each {x, y, z} point into the buffer's three coordinate arrays.
	 */
	static PolygonBuffer buffer(int[]... points) {
		PolygonBuffer buffer = new PolygonBuffer();
		buffer.vertexX = Arrays.stream(points).mapToInt(point -> point[0]).toArray();
		buffer.vertexY = Arrays.stream(points).mapToInt(point -> point[1]).toArray();
		buffer.vertexZ = Arrays.stream(points).mapToInt(point -> point[2]).toArray();
		return buffer;
	}

	@Test
	void aTileIsProjectedOntoTheScreen() {
		// looking north from (64, 0, 0) at tile (0, 2), its first corner 64 up
		scene.tileHeights[0][0][2] = -64;
		TileProjector projector = new TileProjector(64, 0, 0, 0, 0, 0, 0);
		TileRenderContext[] contexts = { new TileRenderContext(), new TileRenderContext(), new TileRenderContext() };
		// All three tile methods must fill a context the same way for the same tile.
		projector.drawTile(scene, contexts[0], 0, 0, 2, (byte) 0);
		projector.projectTileCorners(scene, contexts[1], 0, 0, 2);
		projector.projectTileQuad(scene, contexts[2], 0, 0, 2);
		for (TileRenderContext context : contexts) {
			assertArrayEquals(new int[] { 0, 2 }, new int[] { context.x, context.y });
			// With 128-wide tiles the corners lie at (0, 256), (128, 256), (128, 384) and (0,
			// 384), seen from x 64. Corner 0 maps to 382 - 64·512/256 = 254 and y 251 - 64·512/256
			// = 123. Corner 3's -64·512/384 truncates to -85, giving 297.
			assertArrayEquals(new int[] { 254, 510, 467, 297 }, context.screenX);
			assertArrayEquals(new int[] { 123, 251, 251, 251 }, context.screenY);
			assertArrayEquals(new float[] { 1 / 256f, 1 / 256f, 1 / 384f, 1 / 384f }, context.depth);
		}
	}

	@Test
	void pointsAreProjectedThroughYawAndPitch() {
		// a quarter turn of yaw looks west
		PolygonBuffer west = buffer(new int[] { -300, 0, 0 }, new int[] { -300, 0, 100 });
		// Giving the buffer textures makes the projection keep the view coordinates checked below.
		west.textures = new int[] { 1 };
		new TileProjector(0, 0, 0, 0, 512, 0, 0).projectPolygon(scene, west, 1, 2, GUARD);
		assertSame(west, PolygonBuffer.drawn);
		// The second point turns to view (100, 0, 300), so x = 382 + 100·512/300 = 552.
		assertArrayEquals(new int[] { 382, 552 }, Arrays.copyOf(PolygonBuffer.screenX, 2));
		assertArrayEquals(new int[] { 251, 251 }, Arrays.copyOf(PolygonBuffer.screenY, 2));
		assertArrayEquals(new float[] { 1 / 300f, 1 / 300f }, Arrays.copyOf(PolygonBuffer.screenDepth, 2));
		assertArrayEquals(new int[] { 0, 100, 0, 0, 300, 300 }, new int[] { PolygonBuffer.viewX[0], PolygonBuffer.viewX[1], PolygonBuffer.viewY[0], PolygonBuffer.viewY[1], PolygonBuffer.viewZ[0], PolygonBuffer.viewZ[1] });

		// an eighth of a turn of pitch looks down on a point 300 ahead and 300 below; a plain buffer keeps no view
		PolygonBuffer below = buffer(new int[] { 0, 300, 300 });
		// Turned by the pitch, the point lies 300·cos + 300·sin of an eighth turn, about 424.26,
		// ahead on the centre line, kept as 424.
		new TileProjector(0, 0, 0, 256, 0, 0, 0).projectPoints(scene, below, 1, 2);
		assertSame(below, PolygonBuffer.drawn);
		assertArrayEquals(new int[] { 382, 251 }, new int[] { PolygonBuffer.screenX[0], PolygonBuffer.screenY[0] });
		assertEquals(1 / 424f, PolygonBuffer.screenDepth[0]);
		assertEquals(0, PolygonBuffer.viewX[0]);
	}

	@Test
	void whatIsNearerThan50IsNotDrawn() {
		TileProjector projector = new TileProjector(0, 0, 0, 0, 0, 0, 0);
		// One point at 49 ahead drops the whole buffer in both methods, so drawn stays null.
		projector.projectPolygon(scene, buffer(new int[] { 0, 0, 100 }, new int[] { 0, 0, 49 }), 0, 0, GUARD);
		projector.projectPoints(scene, buffer(new int[] { 0, 0, 100 }, new int[] { 0, 0, 49 }), 0, 0);
		assertNull(PolygonBuffer.drawn);
		PolygonBuffer atTheLimit = buffer(new int[] { 0, 0, 100 }, new int[] { 0, 0, 50 });
		projector.projectPolygon(scene, atTheLimit, 0, 0, GUARD);
		assertSame(atTheLimit, PolygonBuffer.drawn);

		// from (64, 0, 512) tile (0, 2) is behind
		TileProjector past = new TileProjector(64, 0, 512, 0, 0, 0, 0);
		TileRenderContext context = new TileRenderContext();
		past.drawTile(scene, context, 0, 0, 2, (byte) 0);
		past.projectTileCorners(scene, context, 0, 0, 2);
		past.projectTileQuad(scene, context, 0, 0, 2);
		// A tile behind the eye leaves the context's x and y at -1 after all three methods.
		assertArrayEquals(new int[] { -1, -1 }, new int[] { context.x, context.y });
		// A guard byte of 32 makes drawTile throw a RuntimeException named after its method, even
		// for a tile behind.
		RuntimeException failure = assertThrows(RuntimeException.class, () -> past.drawTile(scene, context, 0, 0, 2, (byte) 32));
		assertEquals("jz.aw()", failure.getMessage());

		// the guard is checked at the first point
		failure = assertThrows(RuntimeException.class, () -> projector.projectPolygon(scene, buffer(new int[] { 0, 0, 100 }), 0, 0, 0));
		assertEquals("jz.at()", failure.getMessage());
		// The guard's IllegalStateException comes wrapped, the message naming the method.
		assertInstanceOf(IllegalStateException.class, failure.getCause());
		PolygonBuffer empty = buffer();
		// An empty buffer reaches no point, so guard 0 passes and the buffer still counts as
		// drawn.
		projector.projectPolygon(scene, empty, 0, 0, 0);
		assertSame(empty, PolygonBuffer.drawn);
	}

	@Test
	void spriteParametersClipToFractionsOfTheParent() {
		SpriteInfo parent = new SpriteInfo();
		parent.imageId = 9 * 530612209;
		parent.width = 200 * 524124199;
		parent.height = 100 * -957666707;
		// Clips are the fractions times the parent's size: 0.25·200 = 50, 0.5·100 = 50, 0.75·200 =
		// 150 and 1·100 = 100.
		SpriteInfo sprite = TileProjector.createSpriteParams(4, parent, 3, 5, 60, 70, 2, new float[] { 0.25f, 0.5f, 0.75f, 1 }, (short) 0);
		assertArrayEquals(new int[] { 4, 9, 3, 5, 60, 70, 2 }, new int[] { sprite.id * 1320424443, sprite.sourceImageId * -551280523, sprite.offsetX * 2106540799, sprite.offsetY * 1341734957, sprite.displayWidth * 99177361, sprite.displayHeight * 1494219683, sprite.flags * 1526946059 });
		assertArrayEquals(new int[] { 50, 50, 150, 100 }, new int[] { sprite.clipLeft * -590048205, sprite.clipTop * -389310495, sprite.clipRight * 1684881519, sprite.clipBottom * 488709477 });
		assertTrue(sprite.cropped);
	}

	@Test
	void bitsAreReversed() {
		// 0011 read backwards is 1100; the fifth bit is ignored.
		assertEquals(0b1100, TileProjector.reverseBits(0b10011, 4, -1171963393), "the low 4 bits");
		assertEquals(0, TileProjector.reverseBits(7, 0, 0), "no bits: the guard is not checked");
		// One bit with guard 0 throws.
		assertEquals("jz.av()", assertThrows(RuntimeException.class, () -> TileProjector.reverseBits(1, 1, 0)).getMessage());
	}
}
