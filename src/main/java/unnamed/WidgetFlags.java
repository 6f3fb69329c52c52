package unnamed;

public class WidgetFlags {
	/** The flag bits of an interface component; bits 17 to 19 hold how many parents walkLinks climbs. */
	static int getFlags(Entity entity, int guard) {
		// Returned whole; any bit range, such as 17 to 19, is taken out by the caller.
		return entity.flags;
	}
}
