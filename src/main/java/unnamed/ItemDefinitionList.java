package unnamed;

public class ItemDefinitionList {
	/** Every ItemDefinition; no file names one but DEFAULT yet. */
	static NamedValue[] values(int guard) {
		return new NamedValue[] { ItemDefinition.DEFAULT };
	}
}
