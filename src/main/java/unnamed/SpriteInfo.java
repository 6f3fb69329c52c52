package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SpriteInfo {
	/** The listeners added to a sprite. */
	static class Handlers {
		/**
		 * Listeners are kept in the order they were added, duplicates included.
		 */
		final List<ClickListener> clickListeners = new ArrayList<>();
		final List<KeyListener> keyListeners = new ArrayList<>();

		void addClickListener(ClickListener listener, int guard) {
			clickListeners.add(listener);
		}

		void addKeyListener(KeyListener listener, int guard) {
			keyListeners.add(listener);
		}
	}

	Handlers handlers;

	/*
	 * What TileProjector.createSpriteParams sets and reads. The ints are stored multiplied; each
	 * comment gives the multiplier they are read with.
	 */
	/** read * 1320424443. */
	int id;
	/** Its image: read * -1142910703. */
	int imageId;
	/** The image it is cut from, its parent's imageId: read * -551280523. */
	int sourceImageId;
	/** read * 2106540799 and * 1341734957. */
	int offsetX;
	int offsetY;
	/** read * 99177361 and * 1494219683. */
	int displayWidth;
	int displayHeight;
	/** read * 1526946059. */
	int flags;
	/** Its size: read * 1063514007 and * 1899982693. */
	int width;
	int height;
	/** The clip edges: read * -590048205, * -389310495, * 1684881519 and * 488709477. */
	int clipLeft;
	int clipTop;
	int clipRight;
	int clipBottom;
	boolean cropped;

	/** Drops every listener added so far. */
	void resetHandlers(int guard) {
		handlers = null;
	}

	/** The sprite's listeners, made empty when there are none yet. */
	Handlers handlers(byte guard) {
		// Made only when first asked for, so a sprite without listeners holds none.
		if (handlers == null) {
			handlers = new Handlers();
		}
		return handlers;
	}
}
