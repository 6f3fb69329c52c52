package unnamed;

/** A definition that a variable selects by key (client.primaryDefinition and secondaryDefinition). */
public class ItemDefinition implements NamedValue {
	/**
	 * The only instance ItemDefinitionList.values returns; its key is 0.
	 */
	static final ItemDefinition DEFAULT = new ItemDefinition(0);

	final int key;

	ItemDefinition(int key) {
		this.key = key;
	}

	@Override
	public int getKey(int guard) {
		return key;
	}
}
