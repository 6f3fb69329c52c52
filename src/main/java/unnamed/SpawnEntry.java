package unnamed;

/** An entry of a SpawnRegistry, kept in its list under its id. */
public class SpawnEntry extends Entity {
	/** The key it was made under: read as id * -775726855. */
	int id;

	SpawnEntry(int key, int x, int y, int level, SpawnType type) {
		id = key * 186247497;
	}

	/** Takes the entry out of its list, so that it can be put into one again. */
	void detach(int guard) {
		unlink();
	}
}
