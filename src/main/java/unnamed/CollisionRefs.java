package unnamed;

/**
 * Null until assigned; index the maps by plane.
 */
public class CollisionRefs {
	/** The collision maps, one a plane. */
	static LocationListener[] collisionMaps;
}
