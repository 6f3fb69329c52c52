package unnamed;

/**
 * entity is null until something assigns it.
 */
public class PlayerHolder {
	/** The component that scripts' opcodes 1700 to 1709 read when their operand is not 1. */
	static Entity entity;
}
