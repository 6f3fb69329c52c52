package unnamed;

/** A flat tile on its way to the screen, as SceneProjector.renderTile gets it: the tile, and its corners' screen points and depths. */
public class TileRenderContext {
	/**
	 * -1 while no tile is set.
	 */
	int x = -1;
	int y = -1;
	/**
	 * One entry per corner, four in all.
	 */
	final int[] screenX = new int[4];
	final int[] screenY = new int[4];
	final float[] depth = new float[4];
}
