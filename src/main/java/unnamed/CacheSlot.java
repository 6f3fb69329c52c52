package unnamed;

/** A model that SceneMath.loadModel read. */
public class CacheSlot {
	/**
	 * Final, so a slot keeps the one model it was made with for its whole life.
	 */
	final ModelData model;

	CacheSlot(ModelData model) {
		this.model = model;
	}
}
