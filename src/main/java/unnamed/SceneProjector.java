package unnamed;

/**
 * A projector of the scene through a camera: its subclasses take tiles and shaped tiles into the
 * camera's space, and the base hands on to be drawn what came out in front of it.
 */
public abstract class SceneProjector {
	/** Hands the projector's state to sink, which draws with it. */
	abstract void submit(RenderSink sink, int orientation, int offsetX, int offsetZ, int pass, long hash);

	abstract void enqueue(RenderSink sink, int orientation, int offsetX, int offsetZ, int pass, long hash);

	abstract void render(RenderSink sink, int orientation, int offsetX, int offsetZ, int pass, long hash);

	/** Projects the points of buffer, the shaped tile (x, y), and draws it when all are in front. */
	abstract void projectVertices(SceneData scene, PolygonBuffer buffer, int x, int y);

	abstract void projectPoints(SceneData scene, PolygonBuffer buffer, int x, int y);

	abstract void projectPolygon(SceneData scene, PolygonBuffer buffer, int x, int y, int guard);

	/** Projects the corners of the flat tile (x, y) of level, and draws it when all are in front. */
	abstract void projectTile(SceneData scene, TileRenderContext context, int level, int x, int y);

	abstract void projectTileCorners(SceneData scene, TileRenderContext context, int level, int x, int y);

	abstract void projectTileQuad(SceneData scene, TileRenderContext context, int level, int x, int y);

	abstract void drawTile(SceneData scene, TileRenderContext context, int level, int x, int y, byte guard);

	/**
	 * Takes the shaped tile (x, y) of scene to draw: its points are on the screen in PolygonBuffer's
	 * arrays. Filling it in is the renderer's work, which is another program.
	 */
	void renderPolygon(SceneData scene, PolygonBuffer buffer, int x, int y, byte guard) {
		// This only records buffer. Its points must already be in PolygonBuffer's static arrays,
		// and the next projection overwrites them.
		PolygonBuffer.drawn = buffer;
	}

	/**
	 * Takes the flat tile (x, y) of scene to draw, its corners in the camera's space (each at least 50
	 * deep): divides them onto the screen into context. Filling it in is the renderer's work, which
	 * is another program.
	 */
	void renderTile(SceneData scene, TileRenderContext context, int x, int y, int camX0, int camX1, int camX2, int camX3, int camY0, int camY1, int camY2, int camY3, int camZ0, int camZ1, int camZ2, int camZ3, byte guard) {
		context.x = x;
		context.y = y;
		// The four arguments of each axis line up by corner index, 0 to 3.
		int[] camX = { camX0, camX1, camX2, camX3 };
		int[] camY = { camY0, camY1, camY2, camY3 };
		int[] camZ = { camZ0, camZ1, camZ2, camZ3 };
		for (int corner = 0; corner < 4; corner++) {
			// Perspective divide: centre + cam * zoom / depth. With zoom 512, x 100 and depth 200
			// it gives centre + 256. The 50-deep minimum keeps the divisor nonzero.
			context.screenX[corner] = Camera.getCentreX() + camX[corner] * Camera.getZoom() / camZ[corner];
			context.screenY[corner] = Camera.getCentreY() + camY[corner] * Camera.getZoom() / camZ[corner];
			// The depth is kept per corner for filling the tile in.
			context.depth[corner] = MathUtil.toDepth(camZ[corner], 0);
		}
	}
}
