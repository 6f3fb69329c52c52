package unnamed;

/** Buttons that are to be confirmed (Entity.confirmMode above 0): a first click arms one, a second confirms it. */
public class ConfirmCheck {
	/** The button clicked once, null for none. */
	static Entity armed;

	static boolean isConfirmed(Entity button, int guard) {
		if (armed == button) {
			armed = null;
			return true;
		}
		// A click on another button re-arms on that one, so two different clicks never confirm.
		armed = button;
		return false;
	}
}
