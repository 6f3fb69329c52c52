package unnamed;

/**
 * Model data merged from parts: a ModelData made by the merging constructor. Appearance, ItemDef
 * and SlotDef merge their parts here.
 */
public class ModelBuilder extends ModelData {
	ModelBuilder(ModelData[] parts, int count) {
		super(parts, count);
	}

	/** Whether every model of ids has arrived in archive; asks for those that have not. */
	static boolean loaded(Archive archive, int[] ids) {
		boolean all = true;
		for (int id : ids) {
			// The loop goes through every id even after a miss, so each one is checked.
			if (!archive.isLoaded(id, 0, 0)) {
				all = false;
			}
		}
		return all;
	}

	/** The models ids of archive merged, each face of colour from[k] recoloured to to[k]. */
	static ModelBuilder merge(Archive archive, int[] ids, short[] from, short[] to) {
		ModelData[] parts = new ModelData[ids.length];
		for (int i = 0; i < ids.length; i++) {
			// A model that has not arrived is null and the merging constructor skips it; call
			// loaded first to get every part.
			parts[i] = ModelData.fromArchive(archive, ids[i], 0);
		}
		ModelBuilder model = new ModelBuilder(parts, parts.length);
		// When from is given, to must be at least as long; a null from leaves the colours as they
		// are.
		if (from != null) {
			for (int k = 0; k < from.length; k++) {
				// Pairs apply in order, so a later pair can recolour a face an earlier pair just
				// set.
				model.recolor(from[k], to[k]);
			}
		}
		return model;
	}
}
