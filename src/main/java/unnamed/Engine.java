package unnamed;

/** Counts what is in use, against client.countThreshold (ObjectDefinition.isCapacityReached). */
public class Engine {
	static Engine instance = new Engine();

	/**
	 * Starts at 0; nothing in this class changes it.
	 */
	int count;

	int getCount(int guard) {
		return count;
	}
}
