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

	/** None of the interfaces archive's groups is in at first. */
	InterfaceLoader(Archive interfaces, Archive models, Archive sprites, Archive fonts, Archive additional) {
		this.interfaces = interfaces;
		this.models = models;
		this.sprites = sprites;
		this.fonts = fonts;
		this.additional = additional;
		// One entry per group; null until that group is in.
		groups = new Entity[interfaces.getGroupCount((short) 0)][];
	}

	/**
	 * Whether the group is in. One that is not is read from the interfaces archive, whose group's files
	 * are its components (Entity.decode); while its files have not arrived, or when the archive has no
	 * such group, it stays out.
	 */
	boolean isLoaded(int group, int guard) {
		if (groups[group] == null) {
			Entity[] members = new Entity[interfaces.getFileCount(group, 0)];
			// One arrived file is enough to keep the group. Files still missing leave null
			// members.
			boolean arrived = false;
			for (int file = 0; file < members.length; file++) {
				byte[] data = interfaces.readRaw(group, file, 0);
				if (data != null) {
					members[file] = new Entity();
					// Id packs group and file: group 2, file 5 gives 0x20005.
					members[file].decode(new ByteReader(data), group << 16 | file);
					arrived = true;
				}
			}
			if (arrived) {
				groups[group] = members;
			}
		}
		return groups[group] != null;
	}

	/**
	 * The component with the given id, which holds its group in the high 16 bits and its index in the
	 * group in the low 16 bits; null when there is none or its group is not in.
	 */
	Entity getEntity(int id, int guard) {
		// An id with the sign bit set gives a negative group, which the check below rejects.
		int group = id >> 16;
		int index = id & 0xffff;
		if (group < 0 || group >= groups.length || !isLoaded(group, guard)) {
			return null;
		}
		Entity[] members = groups[group];
		// Members whose files had not arrived are returned as null.
		return index >= members.length ? null : members[index];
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
