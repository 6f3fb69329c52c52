package unnamed;

public class MovementUtil {
	/** Every FloorOverlay kind: DEFAULT and the nine channels of a bone (FrameFlag). */
	static final NamedValue[] attributes = new NamedValue[10];

	static {
		attributes[0] = FloorOverlay.DEFAULT;
		// Slot 0 is DEFAULT, so channel c sits at slot c + 1.
		for (int channel = 0; channel < 9; channel++) {
			attributes[channel + 1] = new FloorOverlay(channel);
		}
	}

	static NamedValue[] getAttributes(int guard) {
		return attributes;
	}
}
