package unnamed;

import java.util.Arrays;

/**
 * One NPC's own model ids and their recolours by slot, starting as its definition's
 * (getModelIdsAt, getRecolorIndexes); -1 in a slot keeps nothing.
 */
public class ModelBuffer {
	int[] modelIds;
	short[] colors;

	ModelBuffer(SceneObjectDefinition definition) {
		int[] ids = definition.getModelIdsAt(0);
		short[] recolors = definition.getRecolorIndexes(0);
		// Cloned, so changes here leave the definition's arrays as they are; a null list becomes
		// empty.
		modelIds = ids == null ? new int[0] : ids.clone();
		colors = recolors == null ? new short[0] : recolors.clone();
	}

	/** Slot index gets model id and colour; the lists grow to hold it, new slots -1. */
	void setRecolor(int index, int id, short color, byte guard) {
		if (index >= modelIds.length) {
			int length = modelIds.length;
			// Both lists grow to index + 1. From length 2 to index 5, slots 2 to 4 get -1 and slot
			// 5 is set below.
			modelIds = Arrays.copyOf(modelIds, index + 1);
			colors = Arrays.copyOf(colors, index + 1);
			Arrays.fill(modelIds, length, index, -1);
			Arrays.fill(colors, length, index, (short) -1);
		}
		modelIds[index] = id;
		colors[index] = color;
	}

	void setModels(int[] ids, short[] recolors, int guard) {
		// The arrays are taken as given, not copied, so setRecolor within their length writes into
		// the caller's arrays.
		modelIds = ids;
		colors = recolors;
	}

	short[] getColors(int guard) {
		return colors;
	}

	int[] getModelIds(int guard) {
		return modelIds;
	}
}
