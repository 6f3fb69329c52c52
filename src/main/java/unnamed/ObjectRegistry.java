package unnamed;

/** The interface components, by group. */
public class ObjectRegistry {
	/** Null until the client makes it. */
	static ObjectRegistry entities;

	/** One array of components per group; a group that is not there is null. */
	Entity[][] groups;

	ObjectRegistry(int groupCount) {
		groups = new Entity[groupCount][];
	}

	/**
	 * The component with the given id, which holds its group in the high 16 bits and its index in the
	 * group in the low 16 bits; null when there is none.
	 */
	Entity getEntity(int id, int guard) {
		int group = id >> 16;
		int index = id & 0xffff;
		if (group < 0 || group >= groups.length) {
			return null;
		}
		Entity[] members = groups[group];
		return members == null || index >= members.length ? null : members[index];
	}
}
