package unnamed;

public class LayerLookup {
	/**
	 * The script under key, as ObjectDefinition.loadByPackedId loads one by name; x is the trigger the
	 * key was made for.
	 */
	static ObjectDefinition find(int key, int x, byte guard) {
		// x is passed on unchanged; it is not combined into key here.
		return ObjectDefinition.loadByPackedId(key, x);
	}
}
