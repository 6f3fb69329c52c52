package unnamed;

import java.util.HashSet;

/** The interface components that are hidden. */
public class ActorFilter {
	static final HashSet<Entity> hidden = new HashSet<>();

	/**
	 * The guard argument is not read; membership alone decides.
	 */
	static boolean isHidden(Entity entity, int guard) {
		return hidden.contains(entity);
	}
}
