package unnamed;

public class TargetOptionDefaults {
	/** The option a target selection shows when its component names none. */
	static String fallback = "Use";
}
