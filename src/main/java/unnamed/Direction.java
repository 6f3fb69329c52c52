package unnamed;

/** How an actor takes a step of its path. */
public class Direction {
	/** A step queued by its tile alone (Npc.pushPathStep). */
	static final Direction DEFAULT = new Direction();
}
