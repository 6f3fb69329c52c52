package unnamed;

import java.util.HashSet;

/** The interface components in their alternate state, which animate with their alternate sequence. */
public class ActorState {
	static final HashSet<Entity> alternate = new HashSet<>();

	/**
	 * Only membership in the set decides; guard is not read.
	 */
	static boolean useAlternate(Entity entity, int guard) {
		return alternate.contains(entity);
	}
}
