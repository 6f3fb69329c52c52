package unnamed;

/** The component chosen to be used on a target (a spell, say), while one is to be picked: menu action 25. */
public class TargetSelection {
	static boolean active;
	static int id;
	static int child;
	/** What the menu shows while it is chosen. */
	static String text;
	/** The kinds of target it can be used on. */
	static int targets;

	static void select(int id, int child, String text, int targets, int guard) {
		TargetSelection.id = id;
		TargetSelection.child = child;
		TargetSelection.text = text;
		TargetSelection.targets = targets;
		active = true;
	}
}
