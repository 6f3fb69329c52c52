package unnamed;

/** The interface groups that are in: each an array of its components. */
public class InterfaceLoader {
	Entity[][] groups;
	/** The archives the groups are read from and drawn with. */
	Archive interfaces;
	Archive models;
	Archive sprites;
	Archive fonts;
	Archive additional;

	InterfaceLoader() {
	}

	/** None of the interfaces archive's groups is in yet. */
	InterfaceLoader(Archive interfaces, Archive models, Archive sprites, Archive fonts, Archive additional) {
		this.interfaces = interfaces;
		this.models = models;
		this.sprites = sprites;
		this.fonts = fonts;
		this.additional = additional;
		groups = new Entity[interfaces.getGroupCount((short) 0)][];
	}

	boolean isLoaded(int group, int guard) {
		return groups[group] != null;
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

	/** The component id's child at index child (-1: the component itself); null when there is none. */
	Entity findChild(int id, int child, byte guard) {
		Entity entity = getEntity(id, guard);
		if (child == -1 || entity == null) {
			return entity;
		}
		return entity.children == null || child >= entity.children.length ? null : entity.children[child];
	}
}
