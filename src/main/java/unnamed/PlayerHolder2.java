package unnamed;

public class PlayerHolder2 {
	/** The layer that animates on while hidden. */
	static Entity current;
}
