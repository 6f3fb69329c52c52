package unnamed;

/** What a look changes of the worn item in one array position: its own models and recolour targets (each null to keep the item's). */
public class KitDef {
	/**
	 * Matched with recolourIds by position; either one may be null on its own.
	 */
	int[] modelIds;
	short[] recolourIds;
}
