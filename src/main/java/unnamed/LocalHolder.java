package unnamed;

/**
 * Static holder for one component; null until some code assigns it.
 */
public class LocalHolder {
	/** The component that scripts' opcodes 1700 to 1709 read when their operand is 1. */
	static Entity entity;
}
