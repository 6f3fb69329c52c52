package unnamed;

public class MovementUtil {
	/** Every FloorOverlay kind; no file names one but DEFAULT yet. */
	static NamedValue[] getAttributes(int guard) {
		return new NamedValue[] { FloorOverlay.DEFAULT };
	}
}
