package unnamed;

/** A node told when a variable changes (FrameSetLoader.applyClientUpdate) while it is in active. */
public class LinkedNode extends Entity {
	/**
	 * One holder shared by every node.
	 */
	static final ReflectionStateHolder active = new ReflectionStateHolder();

	/** What it does when told; null for nothing. */
	Runnable handler;

	void refresh(int guard) {
		handler.run();
	}
}
