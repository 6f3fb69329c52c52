package unnamed;

/**
 * The base type of what a scene holds and draws: a lit model (ModelRenderable) or an animated object
 * (ModelObject). ObjectPlacer hands them to SceneData.
 */
public abstract class RenderSink {
	/**
	 * Draws this, turned by orientation, as a projector with the given pitch and yaw at (originX,
	 * baseHeight, originZ) sees it. The base draws nothing: drawing a model is the renderer's work, which
	 * is another program.
	 */
	void addEntity(int orientation, int pitch, int yaw, int offsetX, int offsetZ, int pass, int originX, int baseHeight, int originZ, long hash, int flags, int alpha, boolean guard) {
	}

	/** The name a component shows: its own one when it has one, else its name. */
	static String describe(Entity entity, int guard) {
		// When useCustomName is set, customName is given even when it is null; name is not used as
		// a fallback.
		return entity.useCustomName ? entity.customName : entity.name;
	}
}
