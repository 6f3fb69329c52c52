package unnamed;

/** The component chosen to be used on a target (a spell, say), while one is to be picked: menu action 25. */
public class TargetSelection {
	static boolean active;
	/** What the menu shows while it is chosen. */
	static String text;
	/** The kinds of target it can be used on. */
	static int targets;

	static void select(int id, int child, String text, int targets, int guard) {
		// the component and its child are what the actions on a target send (SecureRandomService)
		SpellSelection.selectedItemId = id * 2095827681;
		// Both stored multiplied, as the fields are read.
		client.selectedSpellChild = child * 1931014943;
		TargetSelection.text = text;
		TargetSelection.targets = targets;
		// Set last, after the fields it covers are in place.
		active = true;
	}
}
