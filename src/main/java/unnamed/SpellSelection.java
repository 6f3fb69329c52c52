package unnamed;

public class SpellSelection {
	/** What the selected spell is cast with: read * 1275525409. */
	static int selectedItemId;
}
