package unnamed;

/**
 * collisionMaps is null until something assigns it.
 */
public class PathingRefs {
	/** The collision maps that paths are found on (CollisionRefs.collisionMaps). */
	static LocationListener[] collisionMaps;
}
