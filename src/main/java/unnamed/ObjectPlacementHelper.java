package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ObjectPlacementHelper {
	/** What the loading stage gives: the config and models archives, client.featureFlag and the default font. */
	static Archive configArchive;
	static Archive modelArchive;
	static boolean featureFlag;
	static Font font;

	static void initialize(Archive configs, Archive models, boolean flag, Font defaultFont, int guard) {
		// Only stores the four values; nothing is loaded here.
		configArchive = configs;
		modelArchive = models;
		featureFlag = flag;
		font = defaultFont;
	}

	/** An object placed whose definition asks to be registered: where and how. */
	static class Placement {
		final int plane;
		final int x;
		final int y;
		final MapObjectDefinition definition;
		final int rotation;

		Placement(int plane, int x, int y, MapObjectDefinition definition, int rotation) {
			this.plane = plane;
			this.x = x;
			this.y = y;
			this.definition = definition;
			this.rotation = rotation;
		}
	}

	/** The registered objects, in the order they were placed. */
	static final List<Placement> registered = new ArrayList<>();

	static void register(int plane, int x, int y, MapObjectDefinition definition, int rotation, byte guard) {
		// Every call appends, so placing the same object twice registers it twice.
		registered.add(new Placement(plane, x, y, definition, rotation));
	}

	/** Bit range id, read once and then kept; a range with no file is kept undecoded (bit 0 of variable 0). */
	static ObjectFootprint getVarbit(int id, byte guard) {
		// The cast takes for granted that only ObjectFootprint values are kept under these keys.
		ObjectFootprint varbit = (ObjectFootprint) ObjectFootprint.cache.get(id);
		if (varbit == null) {
			// This reads ObjectFootprint.configArchive, not this class's configArchive.
			byte[] data = ObjectFootprint.configArchive.readRaw(21, id, 0);
			varbit = new ObjectFootprint();
			if (data != null) {
				varbit.decode(new ByteReader(data));
			}
			// Kept even when undecoded, so a missing file is not read again while it stays cached.
			ObjectFootprint.cache.put(varbit, id);
		}
		return varbit;
	}
}
