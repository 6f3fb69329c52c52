package unnamed;

/** The type of a SpawnEntry; the key -1 entry of a SpawnRegistry is standard. */
public class SpawnType {
	/**
	 * One shared standard type, made once when the class loads.
	 */
	static final SpawnType standard = new SpawnType();
}
