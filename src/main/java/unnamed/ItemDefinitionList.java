package unnamed;

public class ItemDefinitionList {
	/** Every ItemDefinition: DEFAULT alone. */
	static NamedValue[] values(int guard) {
		// A new array on each call, so callers may change it freely.
		return new NamedValue[] { ItemDefinition.DEFAULT };
	}
}
