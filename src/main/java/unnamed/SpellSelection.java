package unnamed;

/**
 * TargetSelection.select stores the id here, multiplied by 2095827681.
 */
public class SpellSelection {
	/** The id of the component chosen to be used on a target (TargetSelection.select): read * 1275525409. */
	static int selectedItemId;
}
