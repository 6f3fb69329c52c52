package unnamed;

/**
 * A holder for one shared entity; the class keeps no state of its own.
 */
public class ActiveLayer {
	/** The layer that animates on while hidden. */
	static Entity current;
}
