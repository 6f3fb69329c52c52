package unnamed;

import java.util.HashSet;

/** The interface components changed since they were last drawn. */
public class RepaintHelper {
	static final HashSet<Entity> invalidated = new HashSet<>();

	static void invalidate(Entity entity, int guard) {
		// It is a set, so a component invalidated twice is held once.
		invalidated.add(entity);
	}
}
