/*
 * Tests ObjectPlacer.placeObject on a flat 8 by 8 region that is rebuilt before each test, with
 * the config and model archives loaded once from a local update server. One placement writes to
 * several places: the region's SceneData tiles, the static ShadowMap levels and CollisionFlags
 * occlusion tiles, the test's LocationListener grid, and ObjectPlacementHelper.registered. The
 * tests read all of these after each call. The object type chooses the path: 0 to 3 are walls, 4
 * to 8 decorations, 9 a diagonal wall, 10 and 11 game objects, 12 and 13 single-tile objects, and
 * 22 ground decorations.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import update.UpdateServer;

class ObjectPlacerTest {
	static UpdateServer server;
	SpawnEntry region;
	LocationListener collision;

	@BeforeAll
	static void start() throws Exception {
		server = ArchiveTest.serve();
		ArchiveHolder.instance = ArchiveTest.loaded(ArchiveIndex.CONFIGS);
		Defaults.modelArchive = ArchiveTest.loaded(ArchiveIndex.MODELS);
	}

	@AfterAll
	static void stop() {
		ArchiveTest.stop(server);
	}

	/** An 8 by 8 region, world 7, flat, with its scene, shadows, occlusion and the collision of plane 0. */
	@BeforeEach
	void region() {
		// The tag helper below uses world 7 to match this region.
		region = new SpawnEntry(7, 0, 0, 0, SpawnType.standard);
		region.width = 8 * 10813973;
		region.length = 8 * 268429911;
		region.tileSettings = new byte[4][8][8];
		// The height and shadow grids are 9 by 9: one corner more than the 8 tiles on each side.
		region.tileHeights = new int[4][9][9];
		region.scene = new SceneData(4, 8, 8, region.tileHeights);
		// These statics are shared, so they are reset for each test. placeObject writes into them.
		CollisionFlags.tiles = new int[4][9][9];
		ShadowMap.levels = new byte[4][9][9];
		collision = new LocationListener(8, 8);
		// Cleared so that index 0 is always this test's first registered placement.
		ObjectPlacementHelper.registered.clear();
	}

	void place(int plane, int x, int y, int id, int rotation, int type) {
		ObjectPlacer.placeObject(region, plane, x, y, id, rotation, type, collision, (byte) 0);
	}

	SceneData.Tile tile(int plane, int x, int y) {
		return region.scene.tiles[plane][x][y];
	}

	static long tag(int x, int y, boolean nonInteractive, int id) {
		// Every tag here uses plane argument 2 and world 7. Only the position, the interactive
		// flag and the id vary between calls.
		return TileUtils.computeTag(x, y, 2, nonInteractive, id, 7, 2137318037);
	}

	@Test
	void aGameObjectCoversItsTurnedFootprintWithItsModelShadowAndCollision() {
		// The turned 1 by 2 footprint at (2, 3) has its middle on corner row y = 4, between x = 2
		// and x = 3. Its height is the mean of -40 and -80, which is -60.
		region.tileHeights[0][2][4] = -40;
		region.tileHeights[0][3][4] = -80;
		// the 2x1 table turned once covers 1x2 tiles
		place(0, 2, 3, 0, 1, 10);
		SceneData.Placed table = tile(0, 2, 3).objects.get(0);
		assertSame(table, tile(0, 2, 4).objects.get(0));
		assertTrue(tile(0, 3, 3).objects.isEmpty() && tile(0, 2, 5).objects.isEmpty());
		assertEquals(1, table.sizeX);
		assertEquals(2, table.sizeY);
		assertEquals(0, table.orientation);
		assertEquals(-60, table.height, "the corners around the middle");
		assertEquals(10 + (1 << 6) + 256, table.flags);
		assertEquals(tag(2, 3, false, 0), table.tag);
		assertInstanceOf(ModelRenderable.class, table.renderable);
		ObjectPlacementHelper.Placement registered = ObjectPlacementHelper.registered.get(0);
		assertArrayEquals(new int[] { 0, 2, 3, 1 }, new int[] { registered.plane, registered.x, registered.y, registered.rotation });
		// model 1 reaches 10 from its centre: shade 10 / 4 on the corners around the footprint
		for (int x = 2; x <= 3; x++) {
			for (int y = 3; y <= 5; y++) {
				assertEquals(2, ShadowMap.levels[0][x][y]);
			}
		}
		// Corners just outside the footprint keep zero shade.
		assertEquals(0, ShadowMap.levels[0][4][3] + ShadowMap.levels[0][2][6]);
		int blocks = LocationListener.OBJECT | LocationListener.OBJECT << 16;
		assertArrayEquals(new int[] { blocks, blocks, 0 }, new int[] { collision.flags[2][3], collision.flags[2][4], collision.flags[3][3] });

		// Type 11 at rotation 0 covers (5, 0) and (6, 0). Its orientation is 256, where type 10
		// has 0.
		place(0, 5, 0, 0, 0, 11);
		assertEquals(256, tile(0, 6, 0).objects.get(0).orientation);

		// single-tile objects: 12 occludes its tile above plane 0, 13 does not
		place(1, 2, 2, 2, 0, 12);
		place(1, 3, 2, 2, 0, 13);
		assertEquals(1, tile(1, 2, 2).objects.get(0).sizeX);
		assertNotNull(tile(1, 2, 2).objects.get(0).renderable);
		// Type 12 on plane 1 writes occlusion 2340 to its tile. Type 13 writes none.
		assertArrayEquals(new int[] { 2340, 0 }, new int[] { CollisionFlags.tiles[1][2][2], CollisionFlags.tiles[1][3][2] });
	}

	@Test
	void wallsStandOnTheirEdgeOrCornerWithShadowOcclusionAndCollision() {
		// straight walls, west then north
		place(0, 1, 1, 1, 0, 0);
		SceneData.Placed wall = tile(0, 1, 1).wall;
		assertEquals(1, wall.orientation);
		assertNull(wall.second);
		assertInstanceOf(ModelRenderable.class, wall.renderable);
		assertEquals(tag(1, 1, true, 1), region.scene.getWallTag(0, 1, 1));
		assertEquals(0, wall.flags);
		assertArrayEquals(new int[] { 50, 50, 585 }, new int[] { ShadowMap.levels[0][1][1], ShadowMap.levels[0][1][2], CollisionFlags.tiles[0][1][1] });
		assertArrayEquals(new int[] { 1, 4 }, new int[] { collision.flags[1][1], collision.flags[0][1] }, "west here, east on the tile beyond");
		assertEquals(24, tile(0, 1, 1).decorOffset);
		// Rotation 1 is the north edge. Its shade sits on corners (3, 2) and (4, 2), and occlusion
		// 1170 is written on tile (3, 2) beyond it.
		place(0, 3, 1, 1, 1, 0);
		assertArrayEquals(new int[] { 50, 50, 1170 }, new int[] { ShadowMap.levels[0][3][2], ShadowMap.levels[0][4][2], CollisionFlags.tiles[0][3][2] });
		assertArrayEquals(new int[] { 2, 8 }, new int[] { collision.flags[3][1], collision.flags[3][2] });

		// corners: one shadow point, no occlusion
		place(0, 5, 5, 1, 1, 1);
		assertEquals(32, tile(0, 5, 5).wall.orientation);
		assertEquals(50, ShadowMap.levels[0][6][6]);
		assertEquals(0, ShadowMap.levels[0][5][5] + CollisionFlags.tiles[0][5][5]);
		assertArrayEquals(new int[] { 32, 128 }, new int[] { collision.flags[5][5], collision.flags[6][6] });
		// A type 3 at rotation 3 shades its own tile's corner (6, 3).
		place(0, 6, 3, 1, 3, 3);
		assertEquals(128, tile(0, 6, 3).wall.orientation);
		assertEquals(50, ShadowMap.levels[0][6][3]);

		// an L: two pieces, both edges occlude, no shadow
		place(0, 2, 6, 1, 0, 2);
		wall = tile(0, 2, 6).wall;
		assertArrayEquals(new int[] { 1, 2 }, new int[] { wall.orientation, wall.orientation2 });
		assertNotNull(wall.second);
		assertArrayEquals(new int[] { 585, 1170 }, new int[] { CollisionFlags.tiles[0][2][6], CollisionFlags.tiles[0][2][7] });
		assertEquals(0, ShadowMap.levels[0][2][6] + ShadowMap.levels[0][2][7]);
		assertArrayEquals(new int[] { 3, 4, 8 }, new int[] { collision.flags[2][6], collision.flags[1][6], collision.flags[2][7] });

		// a diagonal wall is a one-tile game object
		place(0, 4, 6, 1, 0, 9);
		SceneData.Placed diagonal = tile(0, 4, 6).objects.get(0);
		assertArrayEquals(new int[] { 1, 1, 0, 9 }, new int[] { diagonal.sizeX, diagonal.sizeY, diagonal.orientation, diagonal.flags });
		assertEquals(LocationListener.OBJECT, collision.flags[4][6]);
		assertEquals(24, tile(0, 4, 6).decorOffset);
	}

	@Test
	void decorationsStandOffTheWallOfTheirTile() {
		// The wall is placed first so the decoration on (1, 1) can take the wall's offset of 24.
		place(0, 1, 1, 1, 0, 0);
		// by the wall's offset, or 16 with no wall
		place(0, 1, 1, 2, 0, 5);
		SceneData.Placed decoration = tile(0, 1, 1).decoration;
		assertArrayEquals(new int[] { 1, 24, 0, 5 }, new int[] { decoration.orientation, decoration.offsetX, decoration.offsetY, decoration.flags });
		assertNotNull(decoration.renderable);
		assertEquals(tag(1, 1, false, 2), decoration.tag);
		// With no wall on (3, 3), rotation 1 uses the default 16, pointing to -16 on y.
		place(0, 3, 3, 2, 1, 5);
		decoration = tile(0, 3, 3).decoration;
		assertArrayEquals(new int[] { 2, 0, -16 }, new int[] { decoration.orientation, decoration.offsetX, decoration.offsetY });
		// A type 4 decoration sits at its tile's centre, with no offset.
		place(0, 2, 2, 2, 2, 4);
		decoration = tile(0, 2, 2).decoration;
		assertArrayEquals(new int[] { 4, 0, 0 }, new int[] { decoration.orientation, decoration.offsetX, decoration.offsetY });

		// diagonal ones: half the wall's offset, or 8
		place(0, 1, 1, 2, 1, 6);
		decoration = tile(0, 1, 1).decoration;
		assertArrayEquals(new int[] { 256, 1, -12, -12 }, new int[] { decoration.orientation, decoration.orientation2, decoration.offsetX, decoration.offsetY });
		place(0, 4, 4, 2, 1, 7);
		decoration = tile(0, 4, 4).decoration;
		assertArrayEquals(new int[] { 256, 3, 0, 0 }, new int[] { decoration.orientation, decoration.orientation2, decoration.offsetX, decoration.offsetY });
		// With no wall, the diagonal offset is 8, giving (8, -8). Type 8 also carries a second
		// model.
		place(0, 5, 5, 2, 0, 8);
		decoration = tile(0, 5, 5).decoration;
		assertArrayEquals(new int[] { 256, 0, 8, -8 }, new int[] { decoration.orientation, decoration.orientation2, decoration.offsetX, decoration.offsetY });
		assertNotNull(decoration.second);

		// on the ground; clip type 1 blocks the floor
		place(0, 6, 6, 2, 0, 22);
		assertEquals(22, tile(0, 6, 6).groundDecoration.flags);
		assertNotNull(tile(0, 6, 6).groundDecoration.renderable);
		assertEquals(LocationListener.FLOOR, collision.flags[6][6]);
	}

	@Test
	void aModelIsTurnedMirroredAndFittedToTheGround() {
		// model 2: (0, 0, 0), (0, 0, 10), (0, 10, 0); a quarter turn clockwise takes north to east
		place(0, 1, 1, 1, 1, 0);
		ModelRenderable turned = (ModelRenderable) tile(0, 1, 1).wall.renderable;
		assertArrayEquals(new int[] { 0, 10, 0 }, turned.verticesX);
		assertArrayEquals(new int[] { 0, 0, 0 }, turned.verticesZ);
		place(0, 3, 3, 1, 0, 2);
		// Type 2 mirrors the first piece, flipping z to -10. It swaps the face's B and C vertices
		// to (2, 1), while the second piece is only turned.
		ModelRenderable mirrored = (ModelRenderable) tile(0, 3, 3).wall.renderable;
		assertArrayEquals(new int[] { 0, 0, 0 }, mirrored.verticesX);
		assertArrayEquals(new int[] { 0, -10, 0 }, mirrored.verticesZ);
		assertArrayEquals(new int[] { 2, 1 }, new int[] { mirrored.facesB[0], mirrored.facesC[0] });
		assertArrayEquals(new int[] { 0, 10, 0 }, ((ModelRenderable) tile(0, 3, 3).wall.second).verticesX);

		// ground sinking 8 a tile eastwards: model 1's vertex 10 east of the middle goes 1 lower
		for (int x = 0; x <= 8; x++) {
			for (int y = 0; y <= 8; y++) {
				region.tileHeights[0][x][y] = -8 * x;
			}
		}
		place(0, 0, 0, 0, 0, 10);
		assertEquals(-8, tile(0, 0, 0).objects.get(0).height);
		assertArrayEquals(new int[] { 0, -1, 10 }, ((ModelRenderable) tile(0, 0, 0).objects.get(0).renderable).verticesY);
	}

	@Test
	void theShadeComesFromTheModelAndAnAnimatedObjectIsPlacedToBuildItsOwn() {
		// model 5 reaches 200: 50, capped at 30
		place(0, 0, 0, 5, 0, 10);
		assertEquals(30, ShadowMap.levels[0][1][1]);

		// Object 3 is animated, so a ModelObject is placed instead of a built model. It keeps the
		// region and the placement arguments so it can build its model later.
		place(0, 4, 4, 3, 2, 10);
		ModelObject animated = (ModelObject) tile(0, 4, 4).objects.get(0).renderable;
		assertSame(region, animated.region);
		assertArrayEquals(new int[] { 3, 10, 2, 0, 4, 4, 5 }, new int[] { animated.id, animated.type, animated.rotation, animated.plane, animated.x, animated.y, animated.animationId });
		assertTrue(animated.animationOption);
		assertEquals(15, ShadowMap.levels[0][5][5], "not a model: 15");

		// An object with variants gets animation -1.
		place(0, 6, 6, 4, 0, 10);
		assertEquals(-1, ((ModelObject) tile(0, 6, 6).objects.get(0).renderable).animationId, "one with variants");
		place(0, 2, 6, 3, 0, 22);
		assertEquals(22, ((ModelObject) tile(0, 2, 6).groundDecoration.renderable).type);
	}

	@Test
	void anObjectWithNoModelStaysOutOfTheSceneButStillCollides() {
		// Object 6 has no model: no scene entry and no shade, but collision is still marked.
		place(0, 1, 1, 6, 0, 10);
		assertTrue(tile(0, 1, 1).objects.isEmpty());
		assertEquals(0, ShadowMap.levels[0][1][1]);
		assertEquals(LocationListener.OBJECT, collision.flags[1][1]);
		// other types place it all the same, with nothing to draw
		place(0, 3, 3, 6, 0, 0);
		// The wall entry still exists, with a nonzero tag but nothing to draw.
		assertNull(tile(0, 3, 3).wall.renderable);
		assertNotEquals(0L, region.scene.getWallTag(0, 3, 3));
		// an id with no definition has the defaults: no model, no collision
		place(0, 5, 5, 99, 0, 10);
		assertTrue(tile(0, 5, 5).objects.isEmpty());
		assertEquals(0, collision.flags[5][5]);
	}

	@Test
	void lowDetailDropsFlaggedTilesAndPlainGroundDecorations() {
		// lowMemory is a static and is restored in the finally block so later tests run in full
		// detail.
		client.lowMemory = true;
		try {
			// Bit 16 in plane 1's setting removes the object in low detail.
			region.tileSettings[1][2][2] = 16;
			place(1, 2, 2, 2, 0, 12);
			assertTrue(tile(1, 2, 2).objects.isEmpty());
			region.tileSettings[0][3][3] = 2;
			region.tileSettings[1][3][3] = 16;
			place(1, 3, 3, 2, 0, 12);
			assertEquals(1, tile(1, 3, 3).objects.size(), "kept by plane 0's bit 2");

			// 99 has nothing to keep it; 7 is kept in low detail, 2 can be interacted with, 6 blocks the floor
			for (int id : new int[] { 99, 7, 2, 6 }) {
				// id % 8 puts each id on its own tile: 99 on x 3, then 7, 2 and 6.
				place(0, id % 8, 0, id, 0, 22);
			}
			assertNull(tile(0, 3, 0).groundDecoration);
			assertNotNull(tile(0, 7, 0).groundDecoration);
			assertNotNull(tile(0, 2, 0).groundDecoration);
			assertNotNull(tile(0, 6, 0).groundDecoration);
		} finally {
			client.lowMemory = false;
		}
		// In full detail the same undefined id gets its ground decoration.
		place(0, 3, 0, 99, 0, 22);
		assertNotNull(tile(0, 3, 0).groundDecoration);
	}

	@Test
	void theSceneEdgeTheLowestPlaneTagsAndFailures() {
		// running off the east edge: sampled on its own tile, refused by the scene, unshaded, still colliding
		region.tileHeights[0][7][0] = -16;
		place(0, 7, 0, 0, 0, 10);
		assertTrue(tile(0, 7, 0).objects.isEmpty());
		assertEquals(0, ShadowMap.levels[0][7][0]);
		assertEquals(LocationListener.OBJECT | LocationListener.OBJECT << 16, collision.flags[7][0]);

		// Ground decorations on planes 2 and 3 lower the minimum plane from 4 to 2.
		Constants.minPlane = 4 * -1596218467;
		place(2, 1, 1, 7, 0, 22);
		place(3, 1, 1, 7, 0, 22);
		assertEquals(2, Constants.minPlane * 306641589);

		// The id comes back from the tag, even at x and y 127, plane 3 and world -1. Changing only
		// the interactive flag changes the tag.
		long tag = TileUtils.computeTag(5, 6, 2, true, 123456, 7, 2137318037);
		assertEquals(123456, BitUtils.idFromTag(tag));
		assertEquals(123456, BitUtils.idFromTag(TileUtils.computeTag(127, 127, 3, false, 123456, -1, 2137318037)));
		assertNotEquals(tag, TileUtils.computeTag(5, 6, 2, false, 123456, 7, 2137318037));

		// Plane 4 is past the four planes of the region's arrays. The
		// ArrayIndexOutOfBoundsException comes back wrapped in a RuntimeException.
		RuntimeException failure = assertThrows(RuntimeException.class, () -> place(4, 1, 1, 0, 0, 10));
		assertEquals("kr.af()", failure.getMessage());
		assertInstanceOf(ArrayIndexOutOfBoundsException.class, failure.getCause());
	}
}
