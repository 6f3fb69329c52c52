package unnamed;

/** A scene's controller: on (activate) or off (clear); menu action 23 switches it. */
public class SceneController {
	boolean active;

	void activate(boolean active) {
		this.active = active;
	}

	/**
	 * This has the same effect as activate(false).
	 */
	void clear() {
		active = false;
	}
}
