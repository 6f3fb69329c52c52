package unnamed;

public class ObjectRegistry {
	/** The interface groups. */
	static InterfaceLoader entities;
}
